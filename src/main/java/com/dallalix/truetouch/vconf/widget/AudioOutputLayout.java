/*
 * Lists the audio outputs reported by AudioDeviceUtils, followed by a final "speaker off" entry,
 * and lets the user pick one. Picking a device asks AudioDeviceUtils to switch to it and unmutes
 * through WebRtcSurfaceManager; picking the last entry mutes instead. Either way the static flags
 * in VConferenceManager are updated, and the optional AudioOutputChangeListener is told whether
 * sound is now off. While the view is attached, output-device events and WebRtc speak-state
 * changes rebuild the whole list, and both listeners are removed on detach.
 */
package com.dallalix.truetouch.vconf.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager;
import com.dallalix.vconf.sdk.log.KLog;
import com.dallalix.vconf.sdk.utils.audio.AudioDeviceUtils;
import com.dallalix.vconf.sdk.utils.audio.AudioDeviceUtils.Device;
import com.pc.utils.toast.PcToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AudioOutputLayout extends LinearLayout {

    private ListView mListOutput;
    /**
     * Optional; called after each click on an entry that is not already selected.
     */
    private AudioOutputChangeListener listener;
    private AudioDeviceUtils.StateListener mStateListener;
    /**
     * Created in registerListeners during inflation, which has to happen before onAttachedToWindow
     * registers it.
     */
    private WebRtcSurfaceManager.OnWebRtcSpeakStateListener mOnWebRtcSpeakStateListener;

    public AudioOutputLayout(Context context) {
        this(context, null);
    }

    public AudioOutputLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioOutputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Built once during inflation and replaced with a fresh adapter on each attach, so the list
     * reflects the devices present at that moment.
     */
    private AudioOutputAdapter mAdapter;

    public void setListener(AudioOutputChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();
        initComponentValue();
        registerListeners();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Each callback ignores input devices and rebuilds the full list rather than patching one
        // row, so the selection marks are recomputed together.
        mStateListener = new AudioDeviceUtils.StateListener() {
            @Override
            public void onAdded(Device device) {
                if (device.getDirection() == AudioDeviceUtils.Direction.Output) {
                    KLog.p("AudioDevice onAdded %s", device.toString());
                    mAdapter.setOutputItemList(getCurrentOutputList());
                }
            }

            @Override
            public void onRemoved(Device device) {
                if (device.getDirection() == AudioDeviceUtils.Direction.Output) {
                    KLog.p("AudioDevice onRemoved %s", device.toString());
                    mAdapter.setOutputItemList(getCurrentOutputList());
                }
            }

            @Override
            public void onSelected(Device device) {
                if (device.getDirection() == AudioDeviceUtils.Direction.Output) {
                    KLog.p("AudioDevice onSelected %s", device.toString());
                    mAdapter.setOutputItemList(getCurrentOutputList());
                }
            }

            @Override
            public void onUnselected(Device device) {
                if (device.getDirection() == AudioDeviceUtils.Direction.Output) {
                    KLog.p("AudioDevice onUnselected %s", device.toString());
                    mAdapter.setOutputItemList(getCurrentOutputList());
                }
            }
        };
        AudioDeviceUtils.INSTANCE.addStateListeners(mStateListener);
        WebRtcSurfaceManager.getInstance().addOnWebRtcSpeakStateListener(mOnWebRtcSpeakStateListener);

        // A new adapter is made on every attach, so rows from an earlier attachment are dropped.
        mAdapter = new AudioOutputAdapter(getCurrentOutputList());
        mListOutput.setAdapter(mAdapter);
    }

    private void findViews() {
        mListOutput = findViewById(R.id.list_output);
    }

    private void initComponentValue() {
        mAdapter = new AudioOutputAdapter(getCurrentOutputList());
        mListOutput.setAdapter(mAdapter);
    }

    private void registerListeners() {
        // Whatever the speak state, the list is rebuilt, because isSilenced decides which row is
        // marked.
        mOnWebRtcSpeakStateListener = speaking -> mAdapter.setOutputItemList(getCurrentOutputList());

        mListOutput.setOnItemClickListener((parent, view, position, id) -> {
            AudioOutputItem item = mAdapter.getItem(position);
            // Tapping the row that is already marked does nothing and does not notify the
            // listener.
            if (item.isSelect) {
                return;
            }

            if (item.device == null) {
                //扬声器关闭
                WebRtcSurfaceManager.getInstance().setSilence(true);
                VConferenceManager.isSetQuiet = true;
            } else {
                KLog.p("choose output %s", item.device.toString());
                // If the switch fails, a toast is shown and the flags keep their old values, but
                // the listener below is still called with the current isSetQuiet.
                if (AudioDeviceUtils.INSTANCE.selectOutput(item.device)) {
                    WebRtcSurfaceManager.getInstance().setSilence(false);
                    VConferenceManager.isSetQuiet = false;
                    // Records whether the earpiece is now the output; any other device type clears
                    // the flag.
                    VConferenceManager.isAudioOutputEar = item.device.getType() == AudioDeviceUtils.Type.BUILTIN_EARPIECE;
                } else {
                    PcToastUtil.Instance().showWithBackGround(R.string.skywalker_switch_fail,
                            R.drawable.vconf_share_common_background);
                }
            }

            if (listener != null) {
                listener.change(VConferenceManager.isSetQuiet);
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        // Undoes both registrations made in onAttachedToWindow, in reverse order.
        WebRtcSurfaceManager.getInstance().releaseOnWebRtcSpeakStateListener(mOnWebRtcSpeakStateListener);

        AudioDeviceUtils.INSTANCE.delStateListeners(mStateListener);
        super.onDetachedFromWindow();
    }

    /**
     * 获取当前输出源列表
     */
    public List<AudioOutputItem> getCurrentOutputList() {
        //数据项
        List<AudioOutputItem> audioOutputItemList = new ArrayList<>();

        final List<Device> audioOutputList = AudioDeviceUtils.INSTANCE.getOutputDevices();
        final Device selectedOutputDevice = AudioDeviceUtils.INSTANCE.getSelectedOutputDevice();
        boolean silence = WebRtcSurfaceManager.getInstance().isSilenced();

        for (Device device : audioOutputList) {
            KLog.p("type=%s, %s", device.getType(), device);

            AudioOutputItem audioOutputItem = new AudioOutputItem();
            // When silenced, every device row is unmarked, and the speaker-off row appended below
            // is marked instead.
            if(silence){
                audioOutputItem.isSelect = false;
            }else {
                // Devices are compared by id rather than by reference; if nothing is selected, no
                // device row is marked.
                if(selectedOutputDevice != null && device.getId().equals(selectedOutputDevice.getId())){
                    audioOutputItem.isSelect = true;
                }else{
                    audioOutputItem.isSelect = false;
                }
            }
            audioOutputItem.device = device;
            audioOutputItemList.add(audioOutputItem);
        }
        // Sorted before the speaker-off row is appended, so that row always stays last.
        Collections.sort(audioOutputItemList, new OutputComparator());

        AudioOutputItem audioOutputItem = new AudioOutputItem();
        audioOutputItem.isSelect = silence;
        audioOutputItem.device = null;   //扬声器关闭
        audioOutputItemList.add(audioOutputItem);

        return audioOutputItemList;
    }

    class OutputComparator implements Comparator<AudioOutputItem> {

        @Override
        public int compare(AudioOutputItem o1, AudioOutputItem o2) {
            // Entries with a null item or device compare as equal, which leaves their order to the
            // stable sort.
            if (o1 == null || o2 == null || o1.device == null || o2.device == null) {
                return 0;
            }
            // Sorts by descending Type ordinal: a device whose type has ordinal 3 comes before one
            // with ordinal 1, and ties keep their relative order because Collections.sort is
            // stable.
            return o2.device.getType().ordinal() - o1.device.getType().ordinal();
        }
    }

    public interface AudioOutputChangeListener {
        void change(boolean isSilence);
    }

    class AudioOutputAdapter extends BaseAdapter {

        /**
         * The adapter holds its own copy, so later changes to the list passed in do not show until
         * setOutputItemList is called.
         */
        private List<AudioOutputItem> outputItemList = new ArrayList<>();

        public AudioOutputAdapter(List<AudioOutputItem> audioOutputItemList) {
            if (audioOutputItemList != null && !audioOutputItemList.isEmpty()) {
                outputItemList.addAll(audioOutputItemList);
            }
        }

        public void setOutputItemList(List<AudioOutputItem> audioOutputItemList) {
            // Clears and then copies; a null or empty argument leaves the adapter empty.
            outputItemList.clear();
            if (audioOutputItemList != null && !audioOutputItemList.isEmpty()) {
                outputItemList.addAll(audioOutputItemList);
            }
            notifyDataSetChanged();
        }

        public void addItem(AudioOutputItem audioOutputItem) {
            if (audioOutputItem != null) {
                outputItemList.add(audioOutputItem);
                notifyDataSetChanged();
            }
        }

        public void removeItem(AudioOutputItem audioOutputItem) {
            if (audioOutputItem != null) {
                for (AudioOutputItem item : outputItemList) {
                    if (audioOutputItem.device != null && item.device != null
                            && audioOutputItem.device.getId().equals(item.device.getId())) {
                        // The break is needed because iterating on after a removal inside the
                        // for-each would throw ConcurrentModificationException. Rows with a null
                        // device never match, so the speaker-off row cannot be removed this way.
                        outputItemList.remove(item);
                        break;
                    }
                }
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return outputItemList.size();
        }

        @Override
        public AudioOutputItem getItem(int position) {
            return outputItemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so ids are not stable across list rebuilds.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused; every view below is set on each call, so nothing carries
            // over from the previous row.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.skywalker_audio_output_item,
                        parent, false);
            }
            AudioOutputItem item = getItem(position);
            View dvLine = convertView.findViewById(R.id.dv_line);
            ImageView imgSelect = convertView.findViewById(R.id.iv_select);
            TextView tvName = convertView.findViewById(R.id.tv_name);

            //第一个不显示分隔线
            if (position == 0) {
                dvLine.setVisibility(View.GONE);
            } else {
                dvLine.setVisibility(View.VISIBLE);
            }

            //选中状态
            if (item.isSelect) {
                imgSelect.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so names stay aligned.
                imgSelect.setVisibility(View.INVISIBLE);
            }

            //名称
            if (item.device == null) {
                //扬声器关闭
                tvName.setText(R.string.skywalker_speaker_close);
            } else {
                // Any type without a case here shows the generic unknown label.
                switch (item.device.getType()) {
                    case BUILTIN_SPEAKER: {
                        //手机扬声器
                        tvName.setText(R.string.skywalker_speaker);
                        break;
                    }
                    case BUILTIN_EARPIECE: {
                        //听筒
                        tvName.setText(R.string.skywalker_headphone);
                        break;
                    }
                    case WIRED: {
                        //耳机
                        tvName.setText(R.string.skywalker_earphone);
                        break;
                    }
                    case BLUETOOTH: {
                        //蓝牙
                        tvName.setText(R.string.skywalker_bluetooth);
                        break;
                    }
                    default: {
                        tvName.setText(R.string.skywalker_unknown);
                        break;
                    }
                }
            }

            return convertView;
        }
    }

    //音频输出项
    class AudioOutputItem {
        Device device;    //为null时，表示扬声器关闭
        boolean isSelect;       //是否被选中
    }
}
