// Stand-in for HorizontalCalendar (devs.mulham.horizontalcalendar 1.3.x), which no registry
// serves: fills a HorizontalCalendarView with the days of a range, a number of them per screen,
// each a middle text (day of month) over a bottom text (weekday); tapping a day selects it,
// marks it in the selected colours and tells the listener.
package devs.mulham.horizontalcalendar;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import devs.mulham.horizontalcalendar.utils.HorizontalCalendarListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class HorizontalCalendar {

    private final Builder builder;
    private final List<Calendar> days = new ArrayList<>();
    private int selected;
    private HorizontalCalendarListener listener;

    private HorizontalCalendar(Builder builder) {
        this.builder = builder;
        Calendar day = (Calendar) builder.start.clone();
        Calendar today = Calendar.getInstance();
        while (!day.after(builder.end)) {
            // Today starts selected, or the first day when today lies outside the range; the
            // library's builder can name another default date.
            if (sameDay(day, today)) selected = days.size();
            days.add((Calendar) day.clone());
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        HorizontalCalendarView view = builder.root.findViewById(builder.viewId);
        view.datesOnScreen = builder.onScreen;
        view.setAdapter(new DaysAdapter());
        // The selected day sits in the middle of the screen, as the library places it.
        ((LinearLayoutManager) view.getLayoutManager()).scrollToPosition(Math.max(selected - builder.onScreen / 2, 0));
    }

    public void setCalendarListener(HorizontalCalendarListener listener) {
        this.listener = listener;
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    private class DaysAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout cell = new LinearLayout(parent.getContext());
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            cell.addView(new TextView(parent.getContext()));
            cell.addView(new TextView(parent.getContext()));
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Calendar day = days.get(position);
            boolean isSelected = position == selected;
            TextView middle = (TextView) ((ViewGroup) holder.itemView).getChildAt(0);
            TextView bottom = (TextView) ((ViewGroup) holder.itemView).getChildAt(1);
            middle.setText(new SimpleDateFormat(builder.middleFormat, Locale.getDefault()).format(day.getTime()));
            middle.setTextSize(builder.middleSize);
            middle.setTextColor(isSelected ? builder.selectedTextColor : builder.textColor);
            bottom.setText(new SimpleDateFormat(builder.bottomFormat, Locale.getDefault()).format(day.getTime()));
            bottom.setTextSize(builder.bottomSize);
            bottom.setTextColor(isSelected ? builder.selectedBottomColor : builder.bottomColor);
            bottom.setVisibility(builder.showBottomText ? View.VISIBLE : View.GONE);
            // A tap only recolours the days here; the library also scrolls the tapped day to the
            // middle of the strip.
            holder.itemView.setOnClickListener(v -> {
                int at = holder.getAdapterPosition();
                int before = selected;
                selected = at;
                notifyItemChanged(before);
                notifyItemChanged(at);
                if (listener != null) listener.onDateSelected((Calendar) days.get(at).clone(), at);
            });
        }

        @Override
        public int getItemCount() {
            return days.size();
        }
    }

    public static class Builder {
        private final View root;
        private final int viewId;
        private Calendar start;
        private Calendar end;
        private int onScreen = 5;
        private String middleFormat = "dd";
        private String bottomFormat = "EEE";
        private float middleSize = 24;
        private float bottomSize = 14;
        private boolean showBottomText = true;
        private int textColor = 0xFF000000;
        private int selectedTextColor = 0xFF000000;
        private int bottomColor = 0xFF000000;
        private int selectedBottomColor = 0xFF000000;

        public Builder(View rootView, int viewId) {
            this.root = rootView;
            this.viewId = viewId;
        }

        public Builder range(Calendar startDate, Calendar endDate) {
            this.start = startDate;
            this.end = endDate;
            return this;
        }

        public Builder datesNumberOnScreen(int count) {
            this.onScreen = count;
            return this;
        }

        public ConfigBuilder configure() {
            return new ConfigBuilder(this);
        }

        public HorizontalCalendar build() {
            return new HorizontalCalendar(this);
        }
    }

    /** The look of the days; end() goes back to the Builder. */
    public static class ConfigBuilder {
        private final Builder builder;

        ConfigBuilder(Builder builder) {
            this.builder = builder;
        }

        /** The top text (the month) is not drawn by this stand-in either way. */
        public ConfigBuilder showTopText(boolean show) {
            return this;
        }

        public ConfigBuilder formatMiddleText(String format) {
            builder.middleFormat = format;
            return this;
        }

        public ConfigBuilder formatBottomText(String format) {
            builder.bottomFormat = format;
            return this;
        }

        /** Sizes in sp of the top, middle and bottom texts. */
        public ConfigBuilder textSize(float top, float middle, float bottom) {
            // The top size is ignored here, while the library applies it to the month text.
            builder.middleSize = middle;
            builder.bottomSize = bottom;
            return this;
        }

        public ConfigBuilder showBottomText(boolean show) {
            builder.showBottomText = show;
            return this;
        }

        public ConfigBuilder colorTextBottom(int color, int selectedColor) {
            builder.bottomColor = color;
            builder.selectedBottomColor = selectedColor;
            return this;
        }

        public ConfigBuilder textColor(int color, int selectedColor) {
            builder.textColor = color;
            builder.selectedTextColor = selectedColor;
            return this;
        }

        public Builder end() {
            return builder;
        }
    }
}
