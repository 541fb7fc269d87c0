/*
 * Quality monitor panel for a WebRTC conference. When inflated, it builds a summary line from the
 * conference info and the terminal bitrate. While attached to a window, it registers a stats
 * listener with WebRtcSurfaceManager that rebuilds the send and receive tables, at most once every
 * 3 seconds. In the send table, the audio stream is merged into a video row instead of getting a
 * row of its own. A window-insets listener shifts the close icon clear of a display cutout on the
 * right.
 */
package com.dallalix.truetouch.vconf.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.DisplayCutoutCompat;
import androidx.core.view.ViewCompat;

import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager.OnWebRtcStatsListener;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager.RecvStatistics;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager.SendStatistics;
import com.dallalix.vconf.sdk.webrtc.bean.EncryptionAlgorithm;

import java.util.List;

public class StatisticsLayout extends ConstraintLayout {

    private ImageView mIvClose;
    private TextView mTvQualityMonitorText;
    private View mTvSendStatistics;
    private TableLayout mTlSendData;
    private View mTvRecvStatistics;
    private TableLayout mTlRecvData;
    /**
     * A new listener is made on each attach, and this same instance is released on detach; a
     * different instance would leave the old one registered.
     */
    private OnWebRtcStatsListener mOnWebRtcStatsListener;


    public StatisticsLayout(@NonNull Context context) {
        this(context, null);
    }

    public StatisticsLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatisticsLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Order matters: initComponentValue and registerListeners use the fields that findViews
        // fills.
        findViews();
        initComponentValue();
        registerListeners();
    }


    private void findViews() {
        mIvClose = findViewById(R.id.iv_close);
        mTvQualityMonitorText = findViewById(R.id.tv_quality_monitor_text);

        mTvSendStatistics = findViewById(R.id.tv_send_statistics);

        mTlSendData = findViewById(R.id.tl_send_data);

        mTvRecvStatistics = findViewById(R.id.tv_recv_statistics);

        mTlRecvData = findViewById(R.id.tl_recv_data);
    }

    private void initComponentValue() {
        // The summary starts from the conference-type string; the bitrate, the encryption and the
        // terminal bitrate strings are appended in that order, each only when its value is
        // present.
        String confInfo = getResources().getString(R.string.skywalker_conf_type);
        WebRtcSurfaceManager.WebRtcConfInfo webRtcConfInfo = WebRtcSurfaceManager.getInstance().getConfInfo();
        if (webRtcConfInfo != null) {
            confInfo = confInfo.concat(getResources().getString(R.string.skywalker_conf_bitrate, webRtcConfInfo.getConfBitrate()));
            EncryptionAlgorithm encryptionAlgorithm = webRtcConfInfo.getEncryptionAlgorithm();
            // NONE, UNKNOWN and null all leave out the encryption part.
            if (encryptionAlgorithm != null && encryptionAlgorithm != EncryptionAlgorithm.NONE && encryptionAlgorithm != EncryptionAlgorithm.UNKNOWN) {
                confInfo = confInfo.concat(getResources().getString(R.string.skywalker_data_encrypt, encryptionAlgorithm));
            }
        }
        int terminalBitrate = WebRtcSurfaceManager.getInstance().getTerminalBitrate();
        // A negative value is skipped, while 0 is still shown.
        if (terminalBitrate >= 0) {
            confInfo = confInfo.concat(getResources().getString(R.string.skywalker_terminal_bitrate, terminalBitrate));
        }
        mTvQualityMonitorText.setText(confInfo);
    }

    private void registerListeners() {
        // Sets the end margin to the 10dp dimension plus the cutout's right safe inset. It is only
        // adjusted when the params are ConstraintLayout params and a cutout is reported. The
        // insets are returned unconsumed, so other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(mIvClose, (v, insets) -> {
            DisplayCutoutCompat cutout = insets.getDisplayCutout();
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            if (lp instanceof LayoutParams && cutout != null) {
                ((LayoutParams) lp).setMarginEnd(v.getResources().getDimensionPixelSize(R.dimen.skywalker_10dp) + cutout.getSafeInsetRight());
                v.setLayoutParams(lp);
            }
            return insets;
        });

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        mOnWebRtcStatsListener = new OnWebRtcStatsListener() {
            /**
             * 限制刷新频率：距上次显示不足3s的更新被忽略，接收统计随之跳过
             */
            private boolean show;
            // Starts at 0, so the first send update always passes the 3-second check.
            private long showTimeMillis;

            @Override
            public void onSendStats(List<SendStatistics> sendStatistics) {
                // The local variable shadows the field. For example, if the last shown update was
                // at 10000 ms, a call at 12500 ms gives 2500 < 3000 and is dropped, while a call
                // at 13000 ms gives 3000 and is shown.
                long showTimeMillis = System.currentTimeMillis();
                if (showTimeMillis - this.showTimeMillis < 3000) {
                    // Clearing show makes the next onRecvStats return early, so receive data is
                    // shown only when the latest send update was shown; receive data arriving
                    // before any send update is also skipped.
                    show = false;
                    return;
                }
                show = true;
                this.showTimeMillis = showTimeMillis;

                // Old rows are cleared before the empty check, so an empty update leaves no stale
                // rows behind.
                mTlSendData.removeAllViews();

                if (sendStatistics == null || sendStatistics.isEmpty()) {
                    mTvSendStatistics.setVisibility(GONE);
                    mTlSendData.setVisibility(GONE);
                    return;
                }

                mTvSendStatistics.setVisibility(VISIBLE);
                // Top frame line, full width, using the dialog divider height; the title row
                // follows it.
                mTlSendData.addView(LayoutInflater.from(getContext()).inflate(R.layout.skywalker_statistics_frame_line, null), ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.truetouch_libs_dialog_normalitem_divider_h));
                mTlSendData.addView(LayoutInflater.from(getContext()).inflate(R.layout.skywalker_statistics_send_title_line, null));
                // 因为音频只生成一路，而视频生成三路，所以在显示的时候，需要音频占据第一行
                View audioLine = null;
                String audioFormat = null;
                float audioBitRate = 0f;
                int channelNum = 0;
                // Merging works in either order. If audio comes first, its format and bitrate are
                // kept, and each later non-share video row shows that format with the summed
                // bitrate: audio 64 and video 500 show ceil(564) = 564 kbps. If video comes first,
                // the row is held in audioLine, and a later audio entry fills in that row.
                for (SendStatistics statistics : sendStatistics) {
                    if (statistics.channelType == 0) {
                        // Audio entries without an encode format are ignored completely.
                        if (TextUtils.isEmpty(statistics.encodeFormat))
                            continue;
                        if (audioLine == null) {
                            audioFormat = statistics.encodeFormat;
                            audioBitRate = statistics.bitRate;
                            continue;
                        }
                        ((TextView) audioLine.findViewById(R.id.tv_audio_format)).setText(statistics.encodeFormat);
                        ((TextView) audioLine.findViewById(R.id.tv_bit_rate)).setText(getResources().getString(R.string.skywalker_kbps, (int) Math.ceil(statistics.bitRate + audioBitRate)));
                    } else {
                        View line = LayoutInflater.from(getContext()).inflate(R.layout.skywalker_statistics_send_data_line, null);
                        // 辅流特殊判断
                        if (statistics.vidAssStream) {
                            ((TextView) line.findViewById(R.id.tv_channel_num)).setText(R.string.skywalker_share);
                            ((TextView) line.findViewById(R.id.tv_bit_rate)).setText(getResources().getString(R.string.skywalker_kbps, (int) Math.ceil(statistics.bitRate)));
                        } else {
                            // 跳过无用的参数为0的多路
                            if (channelNum > 0 && (statistics.vidWidth <= 0 || statistics.vidHeight <= 0))
                                continue;
                            // At most three labels are set; a fourth camera row is still added,
                            // but it keeps the layout's own label.
                            if (channelNum == 0) {
                                ((TextView) line.findViewById(R.id.tv_channel_num)).setText(R.string.skywalker_channel_1);
                                channelNum++;
                            } else if (channelNum == 1) {
                                ((TextView) line.findViewById(R.id.tv_channel_num)).setText(R.string.skywalker_channel_2);
                                channelNum++;
                            } else if (channelNum == 2) {
                                ((TextView) line.findViewById(R.id.tv_channel_num)).setText(R.string.skywalker_channel_3);
                                channelNum++;
                            }
                            // 关键逻辑：保存音频相关信息
                            if (TextUtils.isEmpty(audioFormat)) {
                                // While no audio has been seen, each camera row replaces
                                // audioLine, so a later audio entry lands on the most recent one.
                                // Such rows get their bitrate text only from that later audio
                                // entry.
                                audioLine = line;
                                audioBitRate = statistics.bitRate;
                            } else {
                                ((TextView) line.findViewById(R.id.tv_audio_format)).setText(audioFormat);
                                ((TextView) line.findViewById(R.id.tv_bit_rate)).setText(getResources().getString(R.string.skywalker_kbps, (int) Math.ceil(statistics.bitRate + audioBitRate)));
                            }
                        }
                        // Format and resolution are written only when present; otherwise the row
                        // keeps the layout's default text.
                        if (!TextUtils.isEmpty(statistics.encodeFormat)) {
                            ((TextView) line.findViewById(R.id.tv_video_format)).setText(statistics.encodeFormat);
                        }
                        if (statistics.vidWidth > 0 && statistics.vidHeight > 0) {
                            ((TextView) line.findViewById(R.id.tv_resolution)).setText(getResources().getString(R.string.skywalker_format_resolution, statistics.vidWidth, statistics.vidHeight));
                        }
                        ((TextView) line.findViewById(R.id.tv_frame_rate)).setText(getResources().getString(R.string.skywalker_fps, statistics.vidFrameRate));
                        ((TextView) line.findViewById(R.id.tv_loss_pa_rate)).setText(getResources().getString(R.string.skywalker_percentage, statistics.recentLostRate));
                        ((TextView) line.findViewById(R.id.tv_round_trip_time)).setText(getResources().getString(R.string.skywalker_millis, (int) (statistics.roundTripTime * 1000.0)));
                        ((TextView) line.findViewById(R.id.tv_jitter)).setText(getResources().getString(R.string.skywalker_millis, (int) (statistics.jitter * 1000.0)));
                        // A separator line goes before each data row; a matching frame line closes
                        // the table after the loop.
                        mTlSendData.addView(LayoutInflater.from(getContext()).inflate(R.layout.skywalker_statistics_in_line, null), ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.truetouch_libs_dialog_normalitem_divider_h));
                        mTlSendData.addView(line);
                    }
                }

                mTlSendData.addView(LayoutInflater.from(getContext()).inflate(R.layout.skywalker_statistics_frame_line, null), ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.truetouch_libs_dialog_normalitem_divider_h));

                mTlSendData.setVisibility(VISIBLE);

            }

            @Override
            public void onRecvStats(List<RecvStatistics> recvStatistics) {
                // Rendered only when the paired send update passed the throttle.
                if (!show)
                    return;

                mTlRecvData.removeAllViews();
                if (recvStatistics == null || recvStatistics.isEmpty()) {
                    mTvRecvStatistics.setVisibility(GONE);
                    mTlRecvData.setVisibility(GONE);
                    return;
                }
                mTvRecvStatistics.setVisibility(VISIBLE);
                mTlRecvData.addView(LayoutInflater.from(getContext()).inflate(R.layout.skywalker_statistics_frame_line, null), ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.truetouch_libs_dialog_normalitem_divider_h));
                mTlRecvData.addView(LayoutInflater.from(getContext()).inflate(R.layout.skywalker_statistics_recv_title_line, null));
                for (RecvStatistics statistics : recvStatistics) {
                    mTlRecvData.addView(LayoutInflater.from(getContext()).inflate(R.layout.skywalker_statistics_in_line, null), ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.truetouch_libs_dialog_normalitem_divider_h));
                    View line = LayoutInflater.from(getContext()).inflate(R.layout.skywalker_statistics_recv_data_line, null);
                    if (!TextUtils.isEmpty(statistics.confereeAlias)) {
                        ((TextView) line.findViewById(R.id.tv_conf_member)).setText(statistics.confereeAlias);
                    }
                    ((TextView) line.findViewById(R.id.tv_channel_name)).setText(statistics.channelType == 0 ? R.string.skywalker_audio : R.string.skywalker_video);
                    if (!TextUtils.isEmpty(statistics.encodeFormat)) {
                        ((TextView) line.findViewById(R.id.tv_protocol)).setText(statistics.encodeFormat);
                    }
                    // Resolution, frame rate and frame count are filled only for type 1; other
                    // video types keep the defaults.
                    if (statistics.channelType == 1) {
                        if (statistics.vidWidth > 0 && statistics.vidHeight > 0) {
                            ((TextView) line.findViewById(R.id.tv_resolution)).setText(getResources().getString(R.string.skywalker_format_resolution, statistics.vidWidth, statistics.vidHeight));
                        }
                        ((TextView) line.findViewById(R.id.tv_frame_rate)).setText(getResources().getString(R.string.skywalker_fps, statistics.vidFrameRate));
                        ((TextView) line.findViewById(R.id.tv_recv_frames)).setText(String.valueOf(statistics.vidFrames));
                    }
                    ((TextView) line.findViewById(R.id.tv_bit_rate)).setText(getResources().getString(R.string.skywalker_kbps, (int) Math.ceil(statistics.bitRate)));
                    ((TextView) line.findViewById(R.id.tv_loss_pa_rate)).setText(getResources().getString(R.string.skywalker_percentage, statistics.lossPacketRate));
                    ((TextView) line.findViewById(R.id.tv_loss_pas)).setText(String.valueOf(statistics.lossPackets));
                    mTlRecvData.addView(line);
                }

                mTlRecvData.addView(LayoutInflater.from(getContext()).inflate(R.layout.skywalker_statistics_frame_line, null), ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.truetouch_libs_dialog_normalitem_divider_h));

                mTlRecvData.setVisibility(VISIBLE);
            }
        };
        // Registration happens on attach, so no updates arrive while the panel is off screen.
        WebRtcSurfaceManager.getInstance().addOnWebRtcStatsListener(mOnWebRtcStatsListener);
    }


    @Override
    protected void onDetachedFromWindow() {
        // Released before super, using the same instance that was registered on attach.
        WebRtcSurfaceManager.getInstance().releaseOnWebRtcStatsListener(mOnWebRtcStatsListener);
        super.onDetachedFromWindow();
    }

}
