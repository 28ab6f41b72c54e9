// Stand-in for calgenda (com.marozzi.calgenda): makes and fills the view of one calendar day.
package com.marozzi.calgenda.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.marozzi.calgenda.model.CalendarItem;

public interface CalendarViewHandler {
    RecyclerView.ViewHolder createHolder(LayoutInflater layoutInflater, ViewGroup parent);

    void bind(CalendarItem item, RecyclerView.ViewHolder holder);
}
