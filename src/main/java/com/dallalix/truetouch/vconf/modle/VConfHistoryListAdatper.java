/*
 * Binds conference call history messages to ListView rows with the same time, sender, icon and
 * duration text as the RecyclerView version, but it wires no click or delete actions. Duration
 * texts are cached in a HashMap by item id and never cleared. Formatted times sit in a SparseArray
 * that the overridden notifyDataSetChanged clears before every refresh. setVConfHisList does not
 * refresh the list itself, so a call to notifyDataSetChanged has to follow it.
 */
package com.dallalix.truetouch.vconf.modle;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.truetouch.historymessage.bean.HistoryMessage;
import com.dallalix.truetouch.historymessage.bean.HistoryVConfRecord;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.widget.SwipeItemLayout;
import com.pc.utils.StringUtils;
import com.pc.utils.time.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VConfHistoryListAdatper extends BaseAdapter {

    private Context mContext;

    private List<HistoryMessage> mVConfHisList;
    private SparseArray<String> mTimeCache = new SparseArray<String>();//缓存时间
    private Map<Integer, String> mContentCache = new HashMap<Integer, String> ();//缓存内容

    public VConfHistoryListAdatper(Context _Context) {
        mContext = _Context;
        mVConfHisList = new ArrayList<HistoryMessage>();
    }

    /**
     * Copies the given list; null or empty input leaves it empty. Nothing is redrawn until
     * notifyDataSetChanged is called.
     */
    public void setVConfHisList(List<HistoryMessage> vconfHisList) {
        mVConfHisList.clear();
        if(vconfHisList != null && !vconfHisList.isEmpty())
            mVConfHisList.addAll(vconfHisList);
    }

    /**
     * 移除单条
     * @param item
     * @return
     */
    public boolean delVConfHistItem(HistoryMessage item) {
        // Removes the first element equal to item and reports whether one was found; the caller
        // must then call notifyDataSetChanged.
        return mVConfHisList.remove(item);
    }

    @Override
    public int getCount() {
        return mVConfHisList.size();
    }

    @Override
    public HistoryMessage getItem(int position) {
        // Any exception, such as an out-of-range position, becomes a null result, which getView
        // turns into an unchanged row.
        try {
            return mVConfHisList.get(position);
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void notifyDataSetChanged() {
        // The time cache is cleared before the rows rebind, so every visible time is reformatted
        // from the item's local time.
        mTimeCache.clear();
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.vconf_histroy_mcc_item, null);
        }
        HistoryMessage item = getItem(position);
        if (item == null) {
            return convertView;
        }
        HistoryVConfRecord contentForHistoryVConfRecord = item.getContentForHistoryVConfRecord();
        // Only the three texts are cleared here; the icon keeps whatever the reused view last
        // showed.
        if (contentForHistoryVConfRecord == null) {
            ((TextView) convertView.findViewById(R.id.time_txt)).setText("");
            ((TextView) convertView.findViewById(R.id.title_txt)).setText("");
            ((TextView) convertView.findViewById(R.id.vconf_record_txt)).setText("");
            return convertView;
        }
        int contentType = item.getContentType();

        // The layout root must be a SwipeItemLayout, or this cast throws.
        SwipeItemLayout mSwipeItemLayout = (SwipeItemLayout)convertView;
        ImageView ivIcon = convertView.findViewById(androidx.media.R.id.icon);
        TextView tvTime = convertView.findViewById(R.id.time_txt);
        TextView tvTitle = convertView.findViewById(R.id.title_txt);
        TextView tvRecord = convertView.findViewById(R.id.vconf_record_txt);
        TextView tvDelete = convertView.findViewById(R.id.tv_delete);

        int i_vconf_icon = R.drawable.skywalker_vconf_missed;
        // Missed by default. With bit 0x10 set, bit 0x04 picks the call icon and otherwise the
        // incoming icon.
        if ((contentType & 0x10) != 0) {
            if ((contentType & 0x04) != 0) {
                i_vconf_icon = R.drawable.skywalker_vconf_call;
            } else {
                i_vconf_icon = R.drawable.skywalker_vconf_callincoming;
            }
        }
        String content = null;
        // 缓存内容
        if (!mContentCache.containsKey(item.get_id())) {

            // A start time not before the end time is shown as 0 seconds.
            if (contentForHistoryVConfRecord.startTime >= contentForHistoryVConfRecord.endTime) {
                content = mContext.getString(R.string.seconds_arg1, String.valueOf(0));
            } else {
                // Example: 5,430,000 ms gives 1 h, 1,830,000 left gives 30 min, and the text is "1
                // h 30 min", with leftover seconds dropped.
                long duration = contentForHistoryVConfRecord.endTime - contentForHistoryVConfRecord.startTime;
                long duration_hour = duration / 3600000;
                duration = duration - duration_hour * 3600000;
                long duration_min = duration / 60000;
                duration = duration - duration_min * 60000;
                long duration_sec = duration / 1000;
                if (duration_hour > 0) {
                    if (duration_min == 0) {
                        // Whole hours with zero minutes use the hour-only string, passing the
                        // count as an int.
                        content = mContext.getString(R.string.hour_arg, (int)duration_hour);
                    } else {
                        content = mContext.getString(R.string.hours_minute_arg1_arg2, String.valueOf(duration_hour), String.valueOf(duration_min));
                    }
                } else {
                    if (duration_min > 0) {
                        content = mContext.getString(R.string.minute_arg1, String.valueOf(duration_min));
                    } else {
                        // Under a minute, for example 59,999 ms, the seconds are truncated to 59.
                        content = mContext.getString(R.string.seconds_arg1, String.valueOf(duration_sec));
                    }
                }
            }
            mContentCache.put(item.get_id(), content);
        }
        // 缓存时间
        String time = mTimeCache.get(item.get_id());
        // The time is formatted only when the cache lacks it, which happens after every
        // notifyDataSetChanged.
        if (StringUtils.isNull(time)) {
            time = TimeUtils.formatMilliseconds(item.getLocalTime(), "MM-dd HH:mm");
            mTimeCache.put(item.get_id(), time);
        }
        tvTime.setText(time);
        ivIcon.setImageResource(i_vconf_icon);
        tvTitle.setText(item.getSenderName());
        tvRecord.setText(mContentCache.get(item.get_id()));

        return convertView;
    }

}
