// Stand-in for calgenda (com.marozzi.calgenda): makes and fills the agenda rows: day headers, event
// rows and the row of a day without events.
package com.marozzi.calgenda.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.marozzi.calgenda.model.DayItem;
import com.marozzi.calgenda.model.EventItem;

import java.util.List;

public interface AgendaViewHandler {
    RecyclerView.ViewHolder createDayHolder(LayoutInflater layoutInflater, ViewGroup parent);

    void bindDay(DayItem dayItem, List<EventItem> events, RecyclerView.ViewHolder holder);

    RecyclerView.ViewHolder createEmptyHolder(LayoutInflater layoutInflater, ViewGroup parent);

    void bindEmpty(RecyclerView.ViewHolder holder);

    RecyclerView.ViewHolder createEventHolder(LayoutInflater layoutInflater, ViewGroup parent);

    void bindEvent(EventItem event, RecyclerView.ViewHolder holder);
}
