/*
 * Shows a list of club names in a RecyclerView, one card per string, and reports the tapped name
 * to a listener. onCreateViewHolder inflates a card and wires its click to the listener given at
 * construction. onBindViewHolder writes the name into the card and stores it on the holder, where
 * the click handler reads it. The image view is hidden on every bind, so these cards show text
 * only, and the row count always follows the list's current size.
 */
package in.zenrovo.pesplayers.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import in.zenrovo.pesplayers.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class ClubListAdapter extends RecyclerView.Adapter<ClubListAdapter.ViewHolderRecipient> {

    List<String> clubList;
    OnViewHolderClickListener onViewHolderClickListener;
    Context context;
    AlertDialog dialog;
    ProgressDialog pd;
    boolean isFirstTime = false;
    String mode;

    /**
     * The list is kept by reference and read on every bind, so later changes the caller makes to
     * it show up once RecyclerView rebinds. mode is stored as given.
     */
    public ClubListAdapter(List<String> filteredList, OnViewHolderClickListener onViewHolderClickListener, String mode) {
        this.clubList = filteredList;
        this.onViewHolderClickListener = onViewHolderClickListener;
        this.mode = mode;
    }

    @Override
    public ViewHolderRecipient onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflatedView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.club_card, parent, false);
        // Reassigned each time a holder is created, so it holds the context of the most recent
        // parent passed in.
        context = parent.getContext();
        return new ViewHolderRecipient(inflatedView, this.onViewHolderClickListener);

    }

    @Override
    public void onBindViewHolder(final ViewHolderRecipient holder, int position) {
        // The position must be within the list's current size; an item removed without notifying
        // the adapter makes this get throw.
        String club = clubList.get(position);
        holder.tvName.setText(club);
        holder.clubDetails = club;
        FirebaseDatabase.getInstance().getReference().child("nations");
        // Done on every bind rather than once per holder, so a reused holder stays text-only
        // whatever state it arrived in.
        holder.ivImage.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // The size is read on each call, so a list changed in place is counted once the caller
        // notifies the adapter.
        return this.clubList.size();
    }

    public static class ViewHolderRecipient extends RecyclerView.ViewHolder {

        TextView tvName;
        ImageView ivImage;
        /**
         * Set on each bind and read only when the card is tapped, so a reused holder reports the
         * club it shows now; it is null until the first bind.
         */
        protected String clubDetails;

        public ViewHolderRecipient(View v, final OnViewHolderClickListener onViewHolderClickListener) {
            super(v);
            tvName = v.findViewById(R.id.tvName);
            ivImage = v.findViewById(R.id.ivImage);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener passed in must be non-null, because it is called here without a
                    // check.
                    onViewHolderClickListener.onUserViewHolderClick(clubDetails);
                }
            });
        }
    }


    private class LoadBackground extends AsyncTask<String, Void, Drawable> {

        private String imageName;
        private String imageUrl;
        ImageView clubImage;

        public LoadBackground(String url, String imageName, ImageView playerImage) {
            this.imageUrl = url;
            this.imageName = imageName;
            this.clubImage = playerImage;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            clubImage.setVisibility(View.GONE);
        }

        @Override
        protected Drawable doInBackground(String... params) {
            try {
                InputStream is = (InputStream) this.fetch(this.imageUrl);
                return Drawable.createFromStream(is, this.imageName);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        private Object fetch(String address) throws MalformedURLException, IOException {
            URL url = new URL(address);
            return url.getContent();
        }

        @Override
        protected void onPostExecute(Drawable result) {
            super.onPostExecute(result);
            clubImage.setImageDrawable(result);
            clubImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives the club name exactly as stored in the list.
     */
    public interface OnViewHolderClickListener {
        public void onUserViewHolderClick(String details);
    }
}
