/*
 * Renders history records as expandable rows. Each row shows a name or the number, a green or red
 * marker, and a country looked up from the number. Tapping a row expands it and collapses the row
 * tapped before, which is tracked by selectedPosition and the expanded flag on each HistoryRecord.
 * The call button starts a phone call directly. The profile, contact and block buttons send a
 * local broadcast carrying the button key and the row position, and a receiver for action "action"
 * handles it.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rodah.ksanumba.R;

import java.util.List;

import app.model.HistoryRecord;
import app.util.CountryResolver;

public class NameAdapter extends RecyclerView.Adapter<NameAdapter.NameViewHolder> {

    public List<HistoryRecord> names;
    public View view;
    public Context context;
    /**
     * Index of the row tapped last. It starts at 0, so the first tap on any other row also
     * collapses row 0 and rebinds it.
     */
    public int selectedPosition;


    public NameAdapter(List<HistoryRecord> name, Context context) {
        this.names = name;
        this.context = context;
    }

    @Override
    public NameAdapter.NameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        view = inflater.inflate(R.layout.name_item, parent, false);
        return new NameViewHolder(view);
    }


    @Override
    public void onBindViewHolder(NameViewHolder holder, final int position) {
        final HistoryRecord historyRecord = names.get(position);

        // Applies the record's expanded flag first, so a recycled holder shows or hides its sub
        // item for this record and not the one it held before.
        NameViewHolder.bind(holder, historyRecord);
        // Collapse the previously expanded item and toggle this one
        holder.itemView.setOnClickListener(v -> {
            // Tapping the row that is already selected skips this branch and only flips its flag,
            // so the same row toggles open and closed.
            if (position != selectedPosition) {

                HistoryRecord last = names.get(selectedPosition);
                last.setExpanded(false);
                notifyItemChanged(selectedPosition);
            }
            historyRecord.setExpanded(!historyRecord.isExpanded());
            selectedPosition = position;
            // notifyItemChanged makes RecyclerView rebind the row, and bind then shows or hides
            // the sub item from the new flag.
            notifyItemChanged(position);
        });

        // Cleared on every bind, so a recycled holder never keeps text from an earlier row.
        holder.dateText.setText("");

        // A non-empty name gets the green marker and is shown as is. Otherwise the row gets a red
        // marker and the number with a '+' prefix, so phone 15551234 shows as +15551234.
        if (names.get(position).getName() != null && !names.get(position).getName().equals(""))
        {
            holder.colorBar.setBackground(this.context.getDrawable(R.drawable.green_corner));
            holder.nameText.setText(names.get(position).getName());
        } else {
            holder.colorBar.setBackground(this.context.getDrawable(R.drawable.red_corner));
            holder.nameText.setText("+" + names.get(position).getPhone());
        }
        CountryResolver resolver = new CountryResolver();
        // The resolver gets the same '+'-prefixed form that a row without a name displays.
        String country = resolver.getCountry("+" + names.get(position).getPhone());
        holder.countryText.setText(country);

        holder.callButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onClick(View view) {
                // ACTION_CALL dials straight away instead of opening the dialer, and it needs the
                // CALL_PHONE permission to be granted before this click.
                Intent intent
                        = new Intent(
                        Intent.ACTION_CALL,
                        Uri.parse(
                                "tel:"
                                        + names.get(position).getPhone()));
                context.startActivity(intent);
            }
        });

        holder.profileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The receiver tells the three buttons apart only by the "btn" extra, and
                // "position" is an index into names.
                Intent intent = new Intent("action");
                intent.putExtra("btn", "profile");
                intent.putExtra("position", position);
                // LocalBroadcastManager delivers only inside this process, to receivers registered
                // for the "action" action.
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        });

        holder.contactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent("action");
                intent.putExtra("btn", "contact");
                intent.putExtra("position", position);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        });

        holder.blockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent("action");
                intent.putExtra("btn", "block");
                intent.putExtra("position", position);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return names.size();
    }


    public static class NameViewHolder extends RecyclerView.ViewHolder {
        
        public TextView nameText, dateText, countryText;
        public View colorBar, subItem;
        public Button callButton, profileButton, contactButton, blockButton;

        public NameViewHolder(View view) {

            super(view);

            nameText = view.findViewById(R.id.name_users);
            dateText = view.findViewById(R.id.date_txt);
            colorBar = view.findViewById(R.id.view);
            countryText = view.findViewById(R.id.txt_country);
            subItem = view.findViewById(R.id.sub_item);
            callButton = view.findViewById(R.id.btn_call);
            profileButton = view.findViewById(R.id.btn_profile);
            contactButton = view.findViewById(R.id.btn_contact);
            blockButton = view.findViewById(R.id.btn_block);
        }

        /**
         * Called from onBindViewHolder, and its only job is to sync the sub item's visibility with
         * the record.
         */
        public static void bind(NameViewHolder holder, HistoryRecord historyRecord) {
            holder.updateSubItemVisibility(historyRecord);
        }

        public final void updateSubItemVisibility(HistoryRecord historyRecord) {
            // GONE rather than INVISIBLE, so a collapsed row reserves no space for the sub item.
            subItem.setVisibility(historyRecord.isExpanded() ? View.VISIBLE : View.GONE);
        }
    }
}
