// Stand-in for the maker's SDK com.desasdk: shows the settings rows (headers, descriptions, switches).
package com.desasdk.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.desasdk.controller.AppController;
import com.desasdk.helper.ThemeHelper;
import com.desasdk.model.MenuInfo;
import com.desasdk.util.DPIUtils;

import java.util.ArrayList;
import java.util.function.IntConsumer;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {
    private final Activity activity;
    private final ArrayList<MenuInfo> list;
    private final IntConsumer onItemClick;

    public MenuAdapter(Activity activity, ArrayList<MenuInfo> list, IntConsumer onItemClick) {
        this.activity = activity;
        this.list = list;
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(new LinearLayout(activity));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MenuInfo menuInfo = list.get(position);
        holder.tvTitle.setText(menuInfo.getTitle());
        holder.tvDescription.setText(menuInfo.getDescription());
        holder.tvDescription.setVisibility(menuInfo.getDescription().isEmpty() ? View.GONE : View.VISIBLE);
        holder.swatch.setVisibility(menuInfo.isColor() ? View.VISIBLE : View.GONE);
        holder.swatch.setBackgroundColor(AppController.getAppMainColor(activity));
        holder.swItem.setVisibility(menuInfo.hasSwitch() ? View.VISIBLE : View.GONE);
        holder.swItem.setChecked(menuInfo.isChecked());
        ThemeHelper.setTextViewGray(activity, holder.tvDescription);
        if (menuInfo.isHeader()) {
            holder.tvTitle.setTextColor(AppController.getAppMainColor(activity));
            holder.tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
            holder.itemView.setOnClickListener(null);
            holder.itemView.setClickable(false);
        } else {
            ThemeHelper.setTextViewBlack(activity, holder.tvTitle);
            holder.tvTitle.setTypeface(Typeface.DEFAULT);
            holder.itemView.setOnClickListener(v -> onItemClick.accept(holder.getBindingAdapterPosition()));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle, tvDescription;
        final View swatch;
        final Switch swItem;

        ViewHolder(LinearLayout row) {
            super(row);
            int pad = DPIUtils.dpToPx(row.getContext(), 16f);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setPadding(pad, pad / 2, pad, pad / 2);
            row.setGravity(Gravity.CENTER_VERTICAL);
            LinearLayout texts = new LinearLayout(row.getContext());
            texts.setOrientation(LinearLayout.VERTICAL);
            tvTitle = new TextView(row.getContext());
            tvDescription = new TextView(row.getContext());
            texts.addView(tvTitle);
            texts.addView(tvDescription);
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            swatch = new View(row.getContext());
            row.addView(swatch, new LinearLayout.LayoutParams(pad * 2, pad * 2));
            swItem = new Switch(row.getContext());
            swItem.setClickable(false);
            swItem.setFocusable(false);
            row.addView(swItem);
        }
    }
}
