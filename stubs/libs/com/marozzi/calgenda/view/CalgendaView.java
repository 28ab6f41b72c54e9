// Stand-in for calgenda (com.marozzi.calgenda): a calendar strip (one cell per day of the range,
// drawn by a CalendarViewHandler) above an agenda (a header per day, then its events or an empty
// row, drawn by an AgendaViewHandler). Tapping a day selects it and scrolls the agenda there;
// scrolling the agenda selects the day on top. Entering another month tells the listener.
package com.marozzi.calgenda.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.marozzi.calgenda.adapter.AgendaViewHandler;
import com.marozzi.calgenda.adapter.CalendarViewHandler;
import com.marozzi.calgenda.model.AgendaItem;
import com.marozzi.calgenda.model.CalendarItem;
import com.marozzi.calgenda.model.DayItem;
import com.marozzi.calgenda.model.EmptyItem;
import com.marozzi.calgenda.model.Event;
import com.marozzi.calgenda.model.EventItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class CalgendaView extends LinearLayout {

    public interface CalgendaListener {
        void onMonthChange(Date newMonth);

        void onInitDone();
    }

    private static final int ROW_DAY = 0;
    private static final int ROW_EVENT = 1;
    private static final int ROW_EMPTY = 2;

    private final RecyclerView calendarList;
    private final RecyclerView agendaList;
    private final LinearLayoutManager agendaManager;

    private CalendarViewHandler calendarHandler;
    private AgendaViewHandler agendaHandler;
    private CalgendaListener listener;

    /** The days of the range, at midnight, in order. */
    private List<Date> days = new ArrayList<>();
    private final List<Event> events = new ArrayList<>();
    private List<AgendaItem> agendaRows = new ArrayList<>();
    private int selectedDay = 0;
    private int currentMonthKey = -1;
    private int itemSpacing = 0;

    public CalgendaView(Context context) {
        this(context, null);
    }

    public CalgendaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalgendaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        calendarList = new RecyclerView(context);
        agendaList = new RecyclerView(context);
        agendaManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        calendarList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        agendaList.setLayoutManager(agendaManager);
        calendarList.setAdapter(new CalendarAdapter());
        agendaList.setAdapter(new AgendaAdapter());
        addView(calendarList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(agendaList, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        agendaList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy == 0) {
                    return;
                }
                Date date = rowDate(agendaManager.findFirstVisibleItemPosition());
                if (date != null) {
                    select(dayIndex(date), false);
                }
            }
        });
    }

    /**
     * Colours and spacing of the calendar strip: its background, the day text and selection
     * colours (the day cells themselves are coloured by the CalendarViewHandler), the gap between
     * day cells in pixels and the cell's height-to-width ratio.
     */
    public void setCalendarStyle(int backgroundColor, int textColor, int selectedColor, int itemSpacing, float dayRatio) {
        calendarList.setBackgroundColor(backgroundColor);
        this.itemSpacing = itemSpacing;
        calendarList.getAdapter().notifyDataSetChanged();
    }

    public void setListener(CalgendaListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the days from startDate to endDate with the given events, selects today (or the
     * nearest day of the range) and reports the month shown. The strip is one row of days, so
     * firstDayOfWeek (which only orders week rows) does not change it.
     */
    public void init(CalendarViewHandler calendarViewHandler, AgendaViewHandler agendaViewHandler,
            Date startDate, Date endDate, int firstDayOfWeek, List<? extends Event> events) {
        calendarHandler = calendarViewHandler;
        agendaHandler = agendaViewHandler;
        List<Date> list = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        cal.setTime(startOfDay(startDate));
        Date end = startOfDay(endDate);
        while (!cal.getTime().after(end)) {
            list.add(cal.getTime());
            cal.add(Calendar.DAY_OF_MONTH, 1);
            // back to midnight: on a day whose midnight a zone skips, the add kept a later hour
            cal.set(Calendar.HOUR_OF_DAY, 0);
        }
        days = list;
        this.events.clear();
        this.events.addAll(events);
        rebuild();
        if (listener != null) {
            listener.onInitDone();
        }
        currentMonthKey = -1;
        scrollToToday();
    }

    /** Selects today (or the nearest day of the range) in the calendar and the agenda. */
    public void scrollToToday() {
        if (!days.isEmpty()) {
            select(dayIndex(new Date()), true);
        }
    }

    /**
     * Adds events. An event equal to one already shown replaces it when replace is true, and is
     * dropped when replace is false (the one shown stays).
     */
    public void addEvents(List<? extends Event> newEvents, boolean replace) {
        for (Event event : newEvents) {
            int index = events.indexOf(event);
            if (index < 0) {
                events.add(event);
            } else if (replace) {
                events.set(index, event);
            }
        }
        rebuild();
    }

    private List<Event> eventsOn(Date day) {
        List<Event> dayEvents = new ArrayList<>();
        for (Event event : events) {
            if (startOfDay(event.getDate()).equals(day)) {
                dayEvents.add(event);
            }
        }
        Collections.sort(dayEvents, Comparator.comparing(Event::getDate));
        return dayEvents;
    }

    private void rebuild() {
        List<AgendaItem> rows = new ArrayList<>();
        for (Date day : days) {
            rows.add(new DayItem(day));
            List<Event> dayEvents = eventsOn(day);
            if (dayEvents.isEmpty()) {
                rows.add(new EmptyItem(day));
            } else {
                for (int i = 0; i < dayEvents.size(); i++) {
                    rows.add(new EventItem(dayEvents.get(i), i == dayEvents.size() - 1));
                }
            }
        }
        agendaRows = rows;
        calendarList.getAdapter().notifyDataSetChanged();
        agendaList.getAdapter().notifyDataSetChanged();
    }

    private void select(int index, boolean scrollAgenda) {
        if (index < 0 || index >= days.size()) {
            return;
        }
        int previous = selectedDay;
        selectedDay = index;
        calendarList.getAdapter().notifyItemChanged(previous);
        calendarList.getAdapter().notifyItemChanged(index);
        calendarList.scrollToPosition(index);
        if (scrollAgenda) {
            for (int row = 0; row < agendaRows.size(); row++) {
                AgendaItem item = agendaRows.get(row);
                if (item instanceof DayItem && ((DayItem) item).getDate().equals(days.get(index))) {
                    agendaManager.scrollToPositionWithOffset(row, 0);
                    break;
                }
            }
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(days.get(index));
        int monthKey = cal.get(Calendar.YEAR) * 12 + cal.get(Calendar.MONTH);
        if (monthKey != currentMonthKey) {
            currentMonthKey = monthKey;
            cal.set(Calendar.DAY_OF_MONTH, 1);
            if (listener != null) {
                listener.onMonthChange(cal.getTime());
            }
        }
    }

    /** The index of the day of date in the range, clamped to the range. */
    private int dayIndex(Date date) {
        if (days.isEmpty()) {
            return -1;
        }
        Date day = startOfDay(date);
        if (day.before(days.get(0))) {
            return 0;
        }
        int index = days.indexOf(day);
        return index >= 0 ? index : days.size() - 1;
    }

    private Date rowDate(int position) {
        if (position < 0 || position >= agendaRows.size()) {
            return null;
        }
        AgendaItem row = agendaRows.get(position);
        if (row instanceof DayItem) {
            return ((DayItem) row).getDate();
        }
        if (row instanceof EmptyItem) {
            return ((EmptyItem) row).getDate();
        }
        return startOfDay(((EventItem) row).getContent().getDate());
    }

    private static Date startOfDay(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    private class CalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return calendarHandler == null ? 0 : days.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return calendarHandler.createHolder(LayoutInflater.from(parent.getContext()), parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Date day = days.get(position);
            if (holder.itemView.getLayoutParams() instanceof MarginLayoutParams) {
                MarginLayoutParams params = (MarginLayoutParams) holder.itemView.getLayoutParams();
                params.setMarginStart(itemSpacing / 2);
                params.setMarginEnd(itemSpacing / 2);
            }
            boolean today = day.equals(startOfDay(new Date()));
            calendarHandler.bind(new CalendarItem(day, eventsOn(day), today, position == selectedDay), holder);
            holder.itemView.setOnClickListener(v -> {
                int index = holder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION) {
                    select(index, true);
                }
            });
        }
    }

    private class AgendaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return agendaHandler == null ? 0 : agendaRows.size();
        }

        @Override
        public int getItemViewType(int position) {
            AgendaItem row = agendaRows.get(position);
            return row instanceof DayItem ? ROW_DAY : row instanceof EventItem ? ROW_EVENT : ROW_EMPTY;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            switch (viewType) {
                case ROW_DAY:
                    return agendaHandler.createDayHolder(inflater, parent);
                case ROW_EVENT:
                    return agendaHandler.createEventHolder(inflater, parent);
                default:
                    return agendaHandler.createEmptyHolder(inflater, parent);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AgendaItem row = agendaRows.get(position);
            if (row instanceof DayItem) {
                List<EventItem> dayEvents = new ArrayList<>();
                for (int i = position + 1; i < agendaRows.size() && agendaRows.get(i) instanceof EventItem; i++) {
                    dayEvents.add((EventItem) agendaRows.get(i));
                }
                agendaHandler.bindDay((DayItem) row, dayEvents, holder);
            } else if (row instanceof EventItem) {
                agendaHandler.bindEvent((EventItem) row, holder);
            } else {
                agendaHandler.bindEmpty(holder);
            }
        }
    }
}
