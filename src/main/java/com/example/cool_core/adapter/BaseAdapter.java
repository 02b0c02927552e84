/*
 * Minimal RecyclerView adapter. Only Builder creates it, because the constructor is private;
 * Builder gives the RecyclerView a vertical LinearLayoutManager and this adapter. Every row
 * inflates the same itemLayout into a BaseViewHolder, and the listener's convert fills it with the
 * item at that position. setNewData swaps the list and redraws every row.
 */
package com.example.cool_core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list, one itemLayout row per item, filled by the listener.
 */
public class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private final int itemLayout;
    private final OnBaseAdapterListener<T> listener;
    /**
     * Starts empty, so getItemCount works before setNewData is called.
     */
    private List<T> data = new ArrayList<>();

    private BaseAdapter(int itemLayout, OnBaseAdapterListener<T> listener) {
        this.itemLayout = itemLayout;
        this.listener = listener;
    }

    /** Shows this list (kept, not copied); null shows an empty one. */
    public void setNewData(List<T> data) {
        // Because the list is kept rather than copied, the caller's later changes show only after
        // another notify call.
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed so the
        // row's layout params are resolved.
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // position comes from RecyclerView and stays below getItemCount.
        listener.convert(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Sets up a RecyclerView with a vertical list and a new BaseAdapter.
     */
    public static class Builder<T> {
        private final RecyclerView recyclerView;
        private final Context context;
        private final int itemLayout;

        public Builder(RecyclerView recyclerView, Context context, int itemLayout) {
            this.recyclerView = recyclerView;
            this.context = context;
            this.itemLayout = itemLayout;
        }

        /**
         * Replaces any layout manager and adapter already set on the RecyclerView.
         */
        public BaseAdapter<T> build(OnBaseAdapterListener<T> listener) {
            BaseAdapter<T> adapter = new BaseAdapter<>(itemLayout, listener);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adapter);
            return adapter;
        }
    }
}
