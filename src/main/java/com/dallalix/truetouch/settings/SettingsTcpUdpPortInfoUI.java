/*
 * Shows the ports the call stack is using and lets the user choose random or manual TCP/UDP base
 * ports. On creation it reads the stored port config as JSON through ConfigCtrl, keeps the loaded
 * base ports as fallbacks, and requests live port usage from CallInfoLibCtrl. When refreshViews is
 * called with that usage, it fills the port rows according to the protocol extra. Edits to the two
 * start-port fields update the shared mTTcpUdpBasePortCfg in place. Leaving the screen compares it
 * with a fresh read of the stored config; if they differ, it offers a restart that saves the
 * config and exits the app.
 */
package com.dallalix.truetouch.settings;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.dallalix.kdv.mt.mtapi.ConfigCtrl;
import com.dallalix.kdv.mt.mtapi.bean.TMTTotalUsedPort;
import com.dallalix.kdv.mt.mtapi.bean.TMTUsedPort;
import com.dallalix.kdv.mt.mtapi.bean.TMTUsedPortList;
import com.dallalix.kdv.mt.mtapi.bean.TTcpUdpBasePortCfg;
import com.dallalix.kdv.mt.mtapi.constant.EmPortType;
import com.dallalix.kdv.mt.mtapi.manager.CallInfoLibCtrl;
import com.dallalix.kdv.mt.mtapi.manager.ConfigLibCtrl;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.app.TruetouchGlobal;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.datacollaboration.DCToast;
import com.pc.app.view.ioc.IocView;
import com.utils.JniKLog;

public class SettingsTcpUdpPortInfoUI extends TTActivity {

    /**
     * <p>Title 修改端口</p>
     */
    public static final int REQUEST_PORT_MODIFIED = 501;
    /**
     * Evaluates to 502, one above the request code.
     */
    public static final int RESULT_PORT_MODIFIED = REQUEST_PORT_MODIFIED + 1;

    @IocView(id = R.id.iv_topbar_left)
    private ImageView mIvBack;
    @IocView(id = R.id.tv_topbar_center)
    private TextView mTvTitle;
    @IocView(id = R.id.cl_port_info)
    private ConstraintLayout mClPortInfo;
    @IocView(id = R.id.ll_local_tcp)
    private LinearLayout mLLLocalTcp;
    @IocView(id = R.id.tv_local_tcp)
    private TextView mTVTcpPort;
    @IocView(id = R.id.tv_udp_gk_or_call)
    private TextView mTVUdpGkOrCall;
    @IocView(id = R.id.tv_udp_media)
    private TextView mTVUdpMedia;
    @IocView(id = R.id.tv_port_random)
    private TextView mTvPortRandom;
    @IocView(id = R.id.tv_port_manual)
    private TextView mTvPortManual;
    @IocView(id = R.id.et_tcp_start_port)
    private EditText mEtTcpStartPort;
    @IocView(id = R.id.et_udp_start_port)
    private EditText mEtUdpStartPort;
    @IocView(id = R.id.tv_tcp_start_port_tip)
    private TextView mTvTcpStartPortTip;
    @IocView(id = R.id.tv_udp_start_port_tip)
    private TextView mTvUdpStartPortTip;

    /**
     * Taken from the "protocol" extra. refreshViews treats 1 as SIP, 2 as a layout without the TCP
     * row, and 0 or any other value as H.323.
     */
    private int mProtocol;
    /**
     * Inclusive bounds shared by the text watchers, the check methods and the tip text, so a
     * change here moves all of them together.
     */
    private final int MIN_PORT_NUM = 10000;
    private final int MAX_PORT_NUM = 65500;

    /**
     * Working copy that the mode buttons and text watchers edit in place. backOper compares it
     * with a freshly loaded config to decide whether anything changed.
     */
    private TTcpUdpBasePortCfg mTTcpUdpBasePortCfg;
    /**
     * Base ports as loaded before any edit. They are restored when a field is empty, unparsable or
     * out of range, and when the user switches back to random.
     */
    private int mTcpBasePortLast;
    private int mUdpBasePortLast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.skywalker_login_setting_port_activity);

        // mProtocol is read from the extras before view setup, so it is set by the time port usage
        // arrives.
        initExtras();
        onViewCreated();

        // The port-usage request goes out only after the views and config are ready; its answer is
        // displayed through refreshViews.
        executeDiagnoseCallGetPortInfoReq();
    }

    private void executeDiagnoseCallGetPortInfoReq() {
        CallInfoLibCtrl.diagnoseCallGetPortInfoReq();
    }

    @Override
    public void initExtras() {
        super.initExtras();

        Bundle b = getExtra();
        if (b == null) {
            return;
        }

        // A missing key yields 0, which selects the H.323 layout.
        mProtocol = b.getInt("protocol", 0);
    }

    @Override
    public void initComponentValue() {
        mTvTitle.setText(R.string.skywalker_port);
        mTvTcpStartPortTip.setText(getString(R.string.skywalker_allow_port_tip, MIN_PORT_NUM, MAX_PORT_NUM));
        mTvUdpStartPortTip.setText(getString(R.string.skywalker_allow_port_tip, MIN_PORT_NUM, MAX_PORT_NUM));
        mTTcpUdpBasePortCfg = initTTcpUdpBasePortCfg();

        // Captured right after loading and never updated later, so the fallbacks always reflect
        // the stored config, not user edits.
        mTcpBasePortLast = mTTcpUdpBasePortCfg.wTcpBasePort;
        mUdpBasePortLast = mTTcpUdpBasePortCfg.wUdpBasePort;
        // Renders the loaded mode. In manual mode this also writes the ports into the fields,
        // which fires the text watchers.
        setPortRandom(mTTcpUdpBasePortCfg);
    }

    @Override
    public void registerListeners() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!backOper()) {
                    return;
                }
                finish(true);
            }
        });
        mTvPortRandom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the already selected option does nothing. Switching to random resets
                // both ports to the loaded values, discarding manual edits, so the random case
                // compares equal to the stored ports.
                if (mTTcpUdpBasePortCfg.bAuto) {
                    return;
                }

                mTTcpUdpBasePortCfg.bAuto = true;
                mTTcpUdpBasePortCfg.wTcpBasePort = mTcpBasePortLast;
                mTTcpUdpBasePortCfg.wUdpBasePort = mUdpBasePortLast;
                setPortRandom(mTTcpUdpBasePortCfg);
            }
        });

        mTvPortManual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mTTcpUdpBasePortCfg.bAuto) {
                    return;
                }
                // Switching to manual keeps the current port values; setPortRandom then shows them
                // in the edit fields.
                mTTcpUdpBasePortCfg.bAuto = false;
                setPortRandom(mTTcpUdpBasePortCfg);
            }
        });

        mEtTcpStartPort.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Normalizes the typed text and stores a valid port. For example, "0800" parses to
                // 800 and the field is rewritten as "800". Because 800 is below 10000, the config
                // keeps the last loaded port.
                String message = s.toString().trim();
                // Clearing the field reverts the config value but leaves the field empty, so the
                // focus-loss check can still report it.
                if (TextUtils.isEmpty(message)) {
                    mTTcpUdpBasePortCfg.wTcpBasePort = mTcpBasePortLast;
                    return;
                }
                int startPort;
                // The cursor is read before the text is rewritten, so it can be restored and
                // clamped to the new length.
                int position = mEtTcpStartPort.getSelectionStart();
                String startPortStr;
                try {
                    // Text too large for an int, such as "99999999999", throws here; the field is
                    // then replaced with the last loaded port.
                    startPort = Integer.parseInt(message);
                    startPortStr = String.valueOf(startPort);
                } catch (NumberFormatException e) {
                    startPort = mTcpBasePortLast;
                    startPortStr = String.valueOf(startPort);
                    e.printStackTrace();
                }
                // While typing, partial values like "6" are below range, so the config holds the
                // last loaded port until the field reaches a valid number.
                if (startPort >= MIN_PORT_NUM && startPort <= MAX_PORT_NUM) {
                    mTTcpUdpBasePortCfg.wTcpBasePort = startPort;
                } else {
                    mTTcpUdpBasePortCfg.wTcpBasePort = mTcpBasePortLast;
                }
                // The watcher is detached while it rewrites the Editable; otherwise clear and
                // append would call afterTextChanged again recursively.
                mEtTcpStartPort.removeTextChangedListener(this);
                s.clear();
                s.append(startPortStr);
                mEtTcpStartPort.addTextChangedListener(this);
                int len = startPortStr.length();
                mEtTcpStartPort.setSelection(position >= len ? len : position);
            }
        });
        mEtTcpStartPort.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Validation runs only when the field loses focus and is itself VISIBLE; it just
                // shows a toast and changes nothing.
                if (hasFocus) {
                    return;
                }
                if (v.getVisibility() != View.VISIBLE) {
                    return;
                }
                checkTcpStartPort((EditText) v);
            }
        });
        mEtUdpStartPort.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the TCP watcher for the UDP field, using mUdpBasePortLast as the
                // fallback.
                String message = s.toString().trim();
                if (TextUtils.isEmpty(message)) {
                    mTTcpUdpBasePortCfg.wUdpBasePort = mUdpBasePortLast;
                    return;
                }
                int startPort;
                int position = mEtUdpStartPort.getSelectionStart();
                String startPortStr;
                try {
                    startPort = Integer.parseInt(message);
                    startPortStr = String.valueOf(startPort);
                } catch (NumberFormatException e) {
                    startPort = mUdpBasePortLast;
                    startPortStr = String.valueOf(startPort);
                    e.printStackTrace();
                }
                if (startPort >= MIN_PORT_NUM && startPort <= MAX_PORT_NUM) {
                    mTTcpUdpBasePortCfg.wUdpBasePort = startPort;
                } else {
                    mTTcpUdpBasePortCfg.wUdpBasePort = mUdpBasePortLast;
                }
                mEtUdpStartPort.removeTextChangedListener(this);
                s.clear();
                s.append(startPortStr);
                mEtUdpStartPort.addTextChangedListener(this);
                int len = startPortStr.length();
                mEtUdpStartPort.setSelection(position >= len ? len : position);
            }
        });
        mEtUdpStartPort.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    return;
                }
                if (v.getVisibility() != View.VISIBLE) {
                    return;
                }
                // Same focus-loss validation as the TCP field, with the UDP error text.
                checkUdpStartPort((EditText) v);
            }
        });
    }

    /**
     * Returns true only when the trimmed text is a port from 10000 to 65500. Otherwise it shows
     * the TCP error toast and returns false, which blocks backOper.
     */
    private boolean checkTcpStartPort(EditText editText) {
        String message = editText.getText().toString().trim();
        if (TextUtils.isEmpty(message)) {
            DCToast.getInstance(this).centerShow(getString(R.string.skywalker_tcp_start_port_err));
            return false;
        }
        // If parsing fails, this preset stays in place, and since it lies in range the check then
        // passes.
        int startPort = 60010;
        try {
            startPort = Integer.parseInt(message);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (startPort >= MIN_PORT_NUM && startPort <= MAX_PORT_NUM) {
            return true;
        } else {
            DCToast.getInstance(this).centerShow(getString(R.string.skywalker_tcp_start_port_err));
            return false;
        }
    }

    /**
     * Same rule as checkTcpStartPort, with the UDP error text and the preset 60040.
     */
    private boolean checkUdpStartPort(EditText editText) {
        String message = editText.getText().toString().trim();
        if (TextUtils.isEmpty(message)) {
            DCToast.getInstance(this).centerShow(getString(R.string.skywalker_udp_start_port_err));
            return false;
        }
        int startPort = 60040;
        try {
            startPort = Integer.parseInt(message);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (startPort >= MIN_PORT_NUM && startPort <= MAX_PORT_NUM) {
            return true;
        } else {
            DCToast.getInstance(this).centerShow(getString(R.string.skywalker_udp_start_port_err));
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // Back only proceeds when backOper allows it. Otherwise validation failed or the restart
        // dialog is showing.
        if (!backOper()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Highlights the selected option in blue with a tick and the other in black. The manual port
     * container is shown only when bAuto is false.
     */
    private void setPortRandom(TTcpUdpBasePortCfg portCfg) {
        int color_black = getResources().getColor(R.color.skywalker_black_00_70);
        int color_blue = getResources().getColor(R.color.skywalker_blue_008CCD);
        mTvPortRandom.setTextColor(portCfg.bAuto ? color_blue : color_black);
        mTvPortRandom.setCompoundDrawablesWithIntrinsicBounds(0, 0, portCfg.bAuto ? R.drawable.skywalker_tick_selected : 0, 0);
        mTvPortManual.setTextColor(!portCfg.bAuto ? color_blue : color_black);
        mTvPortManual.setCompoundDrawablesWithIntrinsicBounds(0, 0, portCfg.bAuto ? 0 : R.drawable.skywalker_tick_selected, 0);
        mClPortInfo.setVisibility(portCfg.bAuto ? View.GONE : View.VISIBLE);

        if (!portCfg.bAuto) {
            // setText fires the watchers, which re-parse the value and store it again unchanged
            // when it is in range.
            mEtTcpStartPort.setText(String.valueOf(portCfg.wTcpBasePort));
            mEtUdpStartPort.setText(String.valueOf(portCfg.wUdpBasePort));
        }
    }

    /**
     * ConfigCtrl.GetPortCfg fills the buffer with JSON, which Gson maps onto the config. It is
     * called both at start-up and on every exit check, so the stored values are re-read each time.
     */
    private TTcpUdpBasePortCfg initTTcpUdpBasePortCfg() {
        StringBuffer sb = new StringBuffer();
        ConfigCtrl.GetPortCfg(sb);
        JniKLog.rp("GetPortCfg", sb);
        Gson gson = new Gson();
        TTcpUdpBasePortCfg portCfg = gson.fromJson(sb.toString(), TTcpUdpBasePortCfg.class);
        // Gson returns null for empty input. The fallback then uses the platform check for the
        // mode and the ports 60010 and 60040.
        if (portCfg == null) {
            boolean bauto = TruetouchApplication.getApplication().isMovisionPlatform();
            portCfg = new TTcpUdpBasePortCfg(bauto, 60010, 60040);
        }

        return portCfg;
    }

    /**
     * A different mode always counts as a change. TCP ports are compared only in manual mode,
     * while UDP ports are compared in both modes. For example, two auto configs with UDP 60040 and
     * 60050 differ.
     */
    private boolean tcpUdpBasePortCfgChanged(TTcpUdpBasePortCfg curCfg, TTcpUdpBasePortCfg orderCfg) {
        if (curCfg.bAuto != orderCfg.bAuto) {
            return true;
        }
        if (!curCfg.bAuto) {
            if (curCfg.wTcpBasePort != orderCfg.wTcpBasePort) {
                return true;
            }
        }
        if (curCfg.wUdpBasePort != orderCfg.wUdpBasePort) {
            return true;
        }
        return false;
    }

    /**
     * Returns true when the screen may close. In manual mode both fields must pass validation
     * first, and the TCP field is checked before the UDP field.
     */
    private boolean backOper() {
        if (!mTTcpUdpBasePortCfg.bAuto) {
            if (!checkTcpStartPort(mEtTcpStartPort)) {
                return false;
            }

            if (!checkUdpStartPort(mEtUdpStartPort)) {
                return false;
            }
        }

        // Compares against a new read of the stored config rather than the fallback fields.
        if (tcpUdpBasePortCfgChanged(mTTcpUdpBasePortCfg, initTTcpUdpBasePortCfg())) {
            // On confirmation the edited config is saved and the app exits. Returning false keeps
            // the screen open while the dialog is shown.
            pupNormalDialog(getString(R.string.skywalker_reboot_title), getString(R.string.skywalker_reboot_tip), v -> {
                ConfigLibCtrl.setPortCfgCmd(mTTcpUdpBasePortCfg);
                TruetouchGlobal.exitApp();
            });
            return false;
        } else {
            return true;
        }
    }

    /**
     * May be called from a non-UI thread, so view updates are posted with runOnUiThread.
     * tmtTotalUsedPort must be non-null, and an empty or missing list leaves the views untouched.
     */
    public void refreshViews(final TMTTotalUsedPort tmtTotalUsedPort) {
        final TMTUsedPortList[] tmtUsedPortLists = tmtTotalUsedPort.atMTUsedPortList;
        if (tmtUsedPortLists == null || tmtUsedPortLists.length < 1) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (mProtocol) {
                    case 1://sip
                    {
                        // SIP: the TCP row lists the calling ports, the UDP row shows them after
                        // the call title, and the media row shows the conference channel ports.
                        StringBuffer callingPort = getPortInfo(tmtUsedPortLists, EmPortType.emSipCallingPort);
                        if (callingPort.length() != 0) {
                            mTVTcpPort.setText(callingPort);
                            mTVUdpGkOrCall.setText(getString(R.string.skywalker_call_title).concat(callingPort.toString()));
                        } else {
                            mTVTcpPort.setText("");
                            mTVUdpGkOrCall.setText(R.string.skywalker_call_title);
                        }
                        StringBuffer confChanPort = getPortInfo(tmtUsedPortLists, EmPortType.emConfChanPort);
                        if (confChanPort.length() != 0) {
                            mTVUdpMedia.setText(getString(R.string.skywalker_media_title).concat(confChanPort.toString()));
                        } else {
                            mTVUdpMedia.setText(R.string.skywalker_media_title);
                        }
                    }
                    break;

                    case 2:
                    {
                        // Here the TCP row is hidden, the UDP row shows the bare conference
                        // channel ports, and the media row shows the proxy base-to-end range. Rows
                        // hidden for missing data are never made visible again by later calls.
                        mLLLocalTcp.setVisibility(View.GONE);
                        StringBuffer bufcpChanPort = getPortInfo(tmtUsedPortLists, EmPortType.emConfChanPort);
                        if (bufcpChanPort.length() != 0) {
                            mTVUdpGkOrCall.setText(bufcpChanPort);
                        } else {
                            mTVUdpGkOrCall.setVisibility(View.GONE);
                        }
                        StringBuffer confPxyPort = getPortInfo(tmtUsedPortLists, EmPortType.emH323PxyBasePort);
                        StringBuffer confPxyPort2 = getPortInfo(tmtUsedPortLists, EmPortType.emH323PxyEndPort);
                        if (confPxyPort.length() != 0 && confPxyPort2.length() != 0) {
                            // Both ends must be present. For example, base "60010" and end "60020"
                            // give "60010-60020".
                            mTVUdpMedia.setText(confPxyPort.append("-").append(confPxyPort2));
                        } else {
                            mTVUdpMedia.setVisibility(View.GONE);
                        }
                    }
                    break;

                    case 0://h323
                    default: {
                        // H.323: the TCP row joins the calling ports and the TCP range. For
                        // example, calling "60000" with range 60010 to 60020 gives "60000,
                        // 60010-60020"; without calling ports it shows only the range.
                        StringBuffer callPort = getPortInfo(tmtUsedPortLists, EmPortType.emH323CallingPort);

                        StringBuffer tcpBase = getPortInfo(tmtUsedPortLists, EmPortType.emH323TcpBasePort);
                        StringBuffer tcpEd = getPortInfo(tmtUsedPortLists, EmPortType.emH323TcpEndPort);

                        if (callPort.length() != 0 && tcpBase.length() != 0 && tcpEd.length() != 0) {
                            mTVTcpPort.setText(callPort.append(", ").append(tcpBase).append("-").append(tcpEd));
                        } else if (tcpBase.length() != 0 && tcpEd.length() != 0) {
                            mTVTcpPort.setText(tcpBase.append("-").append(tcpEd));
                        } else {
                            mTVTcpPort.setText("");
                        }

                        // The UDP row shows gatekeeper ports after the gatekeeper title, or just
                        // the title when none are reported.
                        StringBuffer gkPort = getPortInfo(tmtUsedPortLists, EmPortType.emGKPort);
                        if (gkPort.length() != 0) {
                            mTVUdpGkOrCall.setText(getString(R.string.skywalker_gate_keeper_title).concat(gkPort.toString()));
                        } else {
                            mTVUdpGkOrCall.setText(R.string.skywalker_gate_keeper_title);
                        }

                        StringBuffer confChanPort = getPortInfo(tmtUsedPortLists, EmPortType.emConfChanPort);
                        if (confChanPort.length() != 0) {
                            mTVUdpMedia.setText(getString(R.string.skywalker_media_title).concat(confChanPort.toString()));
                        } else {
                            mTVUdpMedia.setText(R.string.skywalker_media_title);
                        }
                    }
                    break;
                }
            }
        });
    }

    /**
     * Finds the first list whose type matches and joins its ports with ", ". For example, ports
     * 60010 and 60011 give "60010, 60011". Only the first match is read, even if it has no ports.
     * An empty buffer means none, which callers test with length(). The result is a new mutable
     * buffer, so callers may append to it directly.
     */
    private StringBuffer getPortInfo(TMTUsedPortList[] tmtUsedPortlist, EmPortType emPortType) {
        StringBuffer sbPort = new StringBuffer();

        for (TMTUsedPortList tmtUsedPortList : tmtUsedPortlist) {
            if (tmtUsedPortList.emPortType != emPortType) {
                continue;
            }

            final TMTUsedPort[] tmtUsedPorts = tmtUsedPortList.atTMTUsedPort;
            if (tmtUsedPorts == null || tmtUsedPorts.length < 1) {
                break;
            }

            for (int i = 0; i < tmtUsedPorts.length; i++) {
                if (i == (tmtUsedPorts.length - 1)) {
                    sbPort.append(tmtUsedPorts[i].dwPort);
                } else {
                    sbPort.append(tmtUsedPorts[i].dwPort).append(", ");
                }
            }
            break;
        }

        return sbPort;
    }

    @Override
    public void findViews() {

    }
}
