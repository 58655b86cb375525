/*
 * Lists plain strings, one possible_name row per entry, writing each string into the row's single
 * TextView. The caller's list is held by reference, so its size and contents are read at bind time
 * and any change to it needs a notify call.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rodah.ksanumba.R;

import java.util.List;

public class PossibleNameAdapter extends RecyclerView.Adapter<PossibleNameAdapter.PossibleNameViewHolder> {

    public List<String> names;
    public View view;

    public PossibleNameAdapter(List<String> name, Context context) {
        this.names = name;
        // Stable IDs are off, which is also RecyclerView's default, so rows are tracked only by
        // position.
        setHasStableIds(false);
    }

    @Override
    public PossibleNameAdapter.PossibleNameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing false for attachToRoot lets RecyclerView attach the row itself while parent
        // still supplies the layout params.
        view = inflater.inflate(R.layout.possible_name, parent, false);
        return new PossibleNameAdapter.PossibleNameViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PossibleNameAdapter.PossibleNameViewHolder holder, int position) {

        holder.nameText.setText(names.get(position));
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    public static class PossibleNameViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;

        public PossibleNameViewHolder(View view) {
            super(view);

            nameText = view.findViewById(R.id.text_possible_name);
        }
    }
}
