/*
 * Shows the audio files chosen for merging as a numbered list and reorders that list in place when
 * rows are dragged. The adapter keeps the caller's list reference, so onItemMove changes what the
 * owner sees. The drag callback calls onItemMove on each step and update once on release, which
 * forwards the overall move to OnUpdate. Row taps reach OnClickItem through the view holder with
 * the row's adapter position.
 */
package com.pelvitec.mp3cutter.adapter;

import android.app.Activity;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.desasdk.controller.AppController;
import com.desasdk.helper.ThemeHelper;
import com.desasdk.helper.ThumbnailHelper;
import com.desasdk.model.picker.MusicInfo;
import com.desasdk.util.EncodeUtils;
import com.desasdk.util.MetadataUtils;
import com.pelvitec.mp3cutter.R;
import com.pelvitec.mp3cutter.callback.ItemTouchListener;

import java.util.List;

public class MergeAudioAdapter extends RecyclerView.Adapter<MergeAudioAdapter.ViewConcatModel> implements ItemTouchListener {

    private final Activity activity;
    /**
     * The same list object passed to the constructor, so reordering here mutates the caller's
     * list.
     */
    private final List<MusicInfo> lisMusicInfo;
    private final OnClickItem onClickItem;
    private final OnUpdate onUpdate;

    public MergeAudioAdapter(Activity activity, List<MusicInfo> listAudio, OnClickItem onClickItem, OnUpdate onUpdate) {
        this.activity = activity;
        this.lisMusicInfo = listAudio;
        this.onClickItem = onClickItem;
        this.onUpdate = onUpdate;
    }

    @Override
    public ViewConcatModel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_audio, parent, false);

        return new ViewConcatModel(view, onClickItem, onUpdate);
    }

    @Override
    public void onBindViewHolder(ViewConcatModel holder, final int position) {

        ThemeHelper.setBackgroundListItem(activity, holder.layoutParent);

        // textview name, artist, duration
        ThemeHelper.setTextViewBlack(activity, holder.tvName);
        ThemeHelper.setTextViewGray(activity, holder.tvArtist);
        ThemeHelper.setTextViewGray(activity, holder.tvDuration);

        // view selected
        holder.viewSelected.setBackgroundColor(AppController.getAppMainColor(activity));


        MusicInfo musicInfo = lisMusicInfo.get(position);

        ThumbnailHelper.loadThumbnailAudio(activity, EncodeUtils.encodeToBase64(musicInfo.getFile().getPath()), musicInfo.getFile().getPath(), holder.iv);


        // Numbers are 1-based from the current position, so after a move the labels only change on
        // rebind, which is why clearView calls notifyDataSetChanged.
        holder.tvName.setText((position + 1) + ". " + musicInfo.getTitle());
        holder.tvArtist.setText(musicInfo.getArtist());

        // duration
        holder.tvDuration.setBase(SystemClock.elapsedRealtime() - MetadataUtils.getDuration(musicInfo.getFile().getPath()));


        holder.viewSelected.setVisibility(musicInfo.isSelected() ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // A target one past the end is clamped to the last index, e.g. size 5 and toPosition 5
        // becomes 4. A source equal to size returns false and nothing moves.
        if (toPosition == lisMusicInfo.size()) {
            toPosition = lisMusicInfo.size() - 1;
        }

        if (fromPosition == lisMusicInfo.size()) {
            return false;
        }

        // Remove then insert shifts the items in between by one, matching notifyItemMoved, e.g.
        // A,B,C moved from 0 to 2 becomes B,C,A.
        lisMusicInfo.add(toPosition, lisMusicInfo.remove(fromPosition));

        notifyItemMoved(fromPosition, toPosition);
        return true;

    }

    /**
     * Called by the drag callback after release with the first source and final target of the
     * whole gesture.
     */
    public void update(int dragFrom, int dragTo) {
        this.onUpdate.OnUpdate(dragFrom, dragTo);
    }

    @Override
    public void onItemDismiss(int position) {
    }

    @Override public int getItemCount() {
        return lisMusicInfo.size();
    }


    /**
     * Looks up the row views once per inflated layout so that binding does no lookups.
     */
    static class ViewConcatModel extends RecyclerView.ViewHolder {
        private final View layoutParent, viewSelected;
        private final ImageView iv;
        private final TextView tvName, tvArtist;
        private final Chronometer tvDuration;
        public MergeAudioAdapter.OnClickItem onClickItem;
        public MergeAudioAdapter.OnUpdate onUpdate;

        public ViewConcatModel(View inflate, OnClickItem onClickItem, OnUpdate onUpdate) {
            super(inflate);

            layoutParent = inflate.findViewById(R.id.layout_parent);
            viewSelected =  inflate.findViewById(R.id.view_selected);
            iv = inflate.findViewById(R.id.iv);
            tvName = inflate.findViewById(R.id.tv_name);
            tvArtist = inflate.findViewById(R.id.tv_artist);
            tvDuration = inflate.findViewById(R.id.tv_duration);

            this.onClickItem = onClickItem;
            this.onUpdate = onUpdate;
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it reflects any moves since binding.
                    onClickItem.OnClickItem(v, getAdapterPosition());
                }
            });
        }
    }

    public interface OnClickItem {
        void OnClickItem(View v, int position);
    }

    public interface OnUpdate {
        void OnUpdate(int dragFrom, int dragTo);
    }


}
