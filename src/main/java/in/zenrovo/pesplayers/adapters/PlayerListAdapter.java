/*
 * Shows players as cards in a RecyclerView: name, position, overall rating, a ball background
 * picked from ballType, a colour behind the position and a photo downloaded from the player's
 * image URL. Each bind cancels the holder's previous download and starts a new LoadBackground.
 * That task hides the photo view, fetches the image on a worker thread and shows it on the main
 * thread. Tapping a card hands the bound Player to the listener. Binding loads drawables through
 * the context saved in onCreateViewHolder, so it relies on a holder being created before it is
 * bound.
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

import in.zenrovo.pesplayers.PesUtils;
import in.zenrovo.pesplayers.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class PlayerListAdapter extends RecyclerView.Adapter<PlayerListAdapter.ViewHolderRecipient> {

    List<Player> playerList;
    OnViewHolderClickListener onViewHolderClickListener;
    Context context;
    AlertDialog dialog;
    ProgressDialog pd;
    boolean isFirstTime = false;

    public PlayerListAdapter(List<Player> filteredList, OnViewHolderClickListener onViewHolderClickListener){
        this.playerList = filteredList;
        this.onViewHolderClickListener = onViewHolderClickListener;
    }

    @Override
    public ViewHolderRecipient onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflatedView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.player_card, parent, false);
        // RecyclerView creates every holder before binding it, so this is set before
        // onBindViewHolder first reads it.
        context = parent.getContext();
        return new ViewHolderRecipient(inflatedView, this.onViewHolderClickListener);

    }

    @Override
    public void onBindViewHolder(final ViewHolderRecipient holder, int position) {
        // player.playerStats and the player's position must be non-null, since the rating is read
        // from the former and equals is called on the latter.
        Player player = playerList.get(position);
        holder.tvName.setText(player.getPlayerName());
        holder.tvPosition.setText(player.getPlayerPosition());
        // The rating is a String, so setText shows it as text instead of looking it up as a string
        // resource id.
        holder.tvRating.setText(player.playerStats.getOverallRating());

        // ballType must be non-null. Only black and gold set a ball; any other value leaves bg
        // showing whatever the holder last had.
        if(player.ballType.equals(PesUtils.BLACK_BALL)){
                holder.bg.setImageDrawable(context.getDrawable(R.drawable.blackball));
        }
        if(player.ballType.equals(PesUtils.GOLD_BALL)){
            holder.bg.setImageDrawable(context.getDrawable(R.drawable.goldball));
        }

        // GK is matched exactly and first. Other positions are looked up in the forward, backward
        // and mid lists in that order, so a position found in more than one list takes the first
        // match. A position in none keeps the background from the holder's previous bind.
        if(player.getPlayerPosition().equals("GK")){
            holder.tvPosition.setBackground(context.getResources().getDrawable(R.drawable.gk_bg));
        }
        else if(PesUtils.forward.contains(player.getPlayerPosition())){
            holder.tvPosition.setBackground(context.getResources().getDrawable(R.drawable.forward_bg));
        }
        else if(PesUtils.backward.contains(player.getPlayerPosition())){
            holder.tvPosition.setBackground(context.getResources().getDrawable(R.drawable.back_bg));
        }
        else if(PesUtils.mid.contains(player.getPlayerPosition())){
            holder.tvPosition.setBackground(context.getResources().getDrawable(R.drawable.mid_bg));
        }

        holder.playerDetails = player;
        // Every bind starts a new task. With AsyncTask's default serial executor, downloads run
        // one after another on a single background thread. The holder's earlier task is cancelled
        // first, so a recycled row never gets the image of the player it showed before.
        if (holder.imageTask != null) {
            holder.imageTask.cancel(true);
        }
        // The URL goes to the constructor and execute gets no arguments, so doInBackground works
        // from fields and ignores its params.
        holder.imageTask = new LoadBackground(player.getImgSrc(), "img", holder.ivImage).execute();

    }

    @Override
    public int getItemCount() {
        return this.playerList.size();
    }

    public static class ViewHolderRecipient extends RecyclerView.ViewHolder {

        TextView tvName;
        TextView tvPosition;
        TextView tvRating;
        ImageView ivImage;
        ImageView bg;
        protected Player playerDetails;
        /**
         * The download started by this holder's latest bind, kept so the next bind can cancel it.
         */
        AsyncTask<String, Void, Drawable> imageTask;

        public ViewHolderRecipient(View v, final OnViewHolderClickListener onViewHolderClickListener) {
            super(v);
            tvName = v.findViewById(R.id.tvName);
            tvPosition = v.findViewById(R.id.tvLevel);
            tvRating = v.findViewById(R.id.tvRating);
            ivImage = v.findViewById(R.id.ivImage);
            bg = v.findViewById(R.id.bg);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // playerDetails is read at tap time, so this is the Player from the latest
                    // bind, or null before the first one.
                    onViewHolderClickListener.onUserViewHolderClick(playerDetails);
                }
            });
        }
    }


    /**
     * Downloads one image for one ImageView: onPreExecute and onPostExecute run on the main thread
     * and doInBackground on a worker thread.
     */
    private class LoadBackground extends AsyncTask<String, Void, Drawable> {

        private String imageName;
        private String imageUrl;
        ImageView playerImage;

        public LoadBackground(String url, String imageName, ImageView playerImage){
            this.imageUrl = url;
            this.imageName = imageName;
            this.playerImage = playerImage;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Hides the photo until a result arrives, so a recycled view does not show the
            // previous player's image while the download runs.
            playerImage.setVisibility(View.GONE);
        }

        @Override
        protected Drawable doInBackground(String... params) {
            try{
                // The cast expects URL.getContent to give a stream, as it does for an image
                // fetched over HTTP; a malformed URL or any I/O failure is printed and yields
                // null.
                InputStream is = (InputStream) this.fetch(this.imageUrl);
                // createFromStream returns null when the bytes cannot be decoded; the name is only
                // a label for the drawable's source.
                Drawable d = Drawable.createFromStream(is, this.imageName);
                is.close();
                return d;
            }catch (MalformedURLException e){
                e.printStackTrace();
                return null;
            }catch (IOException e){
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
            // A null result from any failure clears the image but still shows the view, leaving an
            // empty photo area. A cancelled task gets onCancelled instead of this method, so a
            // stale download never reaches the view.
            playerImage.setImageDrawable(result);
            playerImage.setVisibility(View.VISIBLE);

        }
    }

    public interface OnViewHolderClickListener {
        /**
         * Receives the same Player object that was bound to the tapped card.
         */
        public void onUserViewHolderClick(Player details);
    }
}
