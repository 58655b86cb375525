/*
 * Shows a list of Comment objects in a RecyclerView, one comment_item row per entry, binding only
 * the comment's text. The adapter holds the caller's list by reference. getItemCount and
 * onBindViewHolder read that list directly, so any later change to it needs a notify call on the
 * adapter.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rodah.ksanumba.R;

import java.util.ArrayList;
import java.util.List;

import app.model.Comment;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {

    public List<Comment> comments;
    /**
     * Points only at the row inflated most recently, because each onCreateViewHolder call
     * overwrites it.
     */
    public View view;

    public CommentAdapter(List<Comment> comment, Context context) {
        comments = new ArrayList<>();
        this.comments = comment;
    }

    @Override
    public CommentAdapter.CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        view = inflater.inflate(R.layout.comment_item, parent, false);
        return new CommentAdapter.CommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CommentAdapter.CommentViewHolder holder, int position) {
        // RecyclerView passes a position from 0 to getItemCount()-1, so get() stays in range while
        // the list size matches what the adapter last reported.
        holder.commentText.setText(comments.get(position).getText());
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }


    public static class CommentViewHolder extends RecyclerView.ViewHolder {

        public TextView commentText;

        public CommentViewHolder(View view) {
            super(view);

            // The holder looks the TextView up once, so later binds of a recycled row skip
            // findViewById.
            commentText = view.findViewById(R.id.comment_texts);

        }
    }


}
