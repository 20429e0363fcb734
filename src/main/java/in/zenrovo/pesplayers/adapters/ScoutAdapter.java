/*
 * Shows scout entries, each a comma-separated string, as cards with up to four text fields, and
 * passes the split fields of a tapped card to a listener. onBindViewHolder splits the entry on
 * each bind and uses the part count to decide whether the fourth field is shown. It keeps the
 * split array on the holder, and the click handler reads it from there.
 */
package in.zenrovo.pesplayers.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.zenrovo.pesplayers.R;

import java.util.List;

public class ScoutAdapter extends RecyclerView.Adapter<ScoutAdapter.ViewHolderRecipient> {

    Context context;
    AlertDialog dialog;
    ProgressDialog pd;
    boolean isFirstTime = false;
    List<String> playerList;
    OnViewHolderClickListener onViewHolderClickListener;

    public ScoutAdapter(List<String> filteredList, OnViewHolderClickListener onViewHolderClickListener){
        this.playerList = filteredList;
        this.onViewHolderClickListener = onViewHolderClickListener;
    }

    @Override
    public ViewHolderRecipient onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflatedView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.scout_card, parent, false);
        context = parent.getContext();
        return new ViewHolderRecipient(inflatedView, this.onViewHolderClickListener);

    }

    @Override
    public void onBindViewHolder(final ViewHolderRecipient holder, int position) {
        // String.split drops trailing empty parts, so "a,b,c," gives three parts and takes the
        // else branch. An entry with fewer than three parts throws on the index reads below.
        String[] scoutPlayer = playerList.get(position).split(",");
        if(scoutPlayer.length == 4){
            // Example: "3*,x,y,z" splits into four parts and shows "3", "x", "y" and "z".
            holder.tvStar.setText(scoutPlayer[0].replace("*", ""));
            holder.tvSc1.setText(scoutPlayer[1]);
            holder.tvSc2.setText(scoutPlayer[2]);
            holder.tvSc3.setText(scoutPlayer[3]);
            // a recycled holder may have hidden this view for a shorter entry
            holder.tvSc3.setVisibility(View.VISIBLE);
        }
        else{
            // Any count other than four lands here, five or more included; only the first three
            // parts are shown and the rest are ignored.
            holder.tvStar.setText(scoutPlayer[0]);
            holder.tvSc1.setText(scoutPlayer[1]);
            holder.tvSc2.setText(scoutPlayer[2]);
            holder.tvSc3.setVisibility(View.GONE);
        }
        // The stored array keeps the first part as split, asterisks included.
        holder.playerDetails = scoutPlayer;
    }

    @Override
    public int getItemCount() {
        return this.playerList.size();
    }

    public static class ViewHolderRecipient extends RecyclerView.ViewHolder {

        TextView tvStar;
        TextView tvSc1;
        TextView tvSc2;
        TextView tvSc3;
        protected String[] playerDetails;

        public ViewHolderRecipient(View v, final OnViewHolderClickListener onViewHolderClickListener) {
            super(v);
            tvStar = v.findViewById(R.id.tvStar);
            tvSc1 = v.findViewById(R.id.tvSc1);
            tvSc2 = v.findViewById(R.id.tvSc2);
            tvSc3 = v.findViewById(R.id.tvSc3);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap before the first bind passes null.
                    onViewHolderClickListener.onUserViewHolderClick(playerDetails);
                }
            });
        }
    }

    public interface OnViewHolderClickListener {
        /**
         * Receives the whole split array, so the listener can read every part, including any that
         * were not displayed.
         */
        public void onUserViewHolderClick(String[] details);
    }
}
