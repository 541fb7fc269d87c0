/*
 * Backs the chat window's list with the conversation's messages, turning each HistoryMessage into
 * one of eleven row layouts: text, picture, file transfer, conference call, notice or time
 * divider, each drawn on the sender's side or the left. The message list is the shared state, and
 * getItemViewType and getView both read it by position. historyMessageAddTime rewrites the list
 * with time dividers in the constructor and again on every notifyDataSetChanged. Portraits and
 * scaled message pictures are kept in two byte-sized LRU caches that the clear methods drop and
 * notifyDataSetChanged recreates. Click handlers bound in getView call back into the hosting
 * ChatWindowActivity or into ImLibCtrl to resend, browse, cancel, accept, refuse or open files.
 */
package com.dallalix.truetouch.chat.model;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.format.Formatter;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.LruCache;
import androidx.fragment.app.DialogFragment;

import com.app.dialog.iosstyle.IosBottomListDialogFragment;
import com.dallalix.kdv.mt.mtapi.manager.ImLibCtrl;
import com.dallalix.truetouch.account.manager.Jid2MoidManager;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTBaseApplicationImpl;
import com.dallalix.truetouch.app.v4fragment.TFragment;
import com.dallalix.truetouch.chat.bean.ChatWindowPreferences;
import com.dallalix.truetouch.chat.bean.SendingImageView;
import com.dallalix.truetouch.chat.controller.ChatWindowActivity;
import com.dallalix.truetouch.chat.manager.ChatManager;
import com.dallalix.truetouch.chat.manager.ChatManagerFormater;
import com.dallalix.truetouch.contact.manager.ContactManger;
import com.dallalix.truetouch.content.ClientAccountInformation;
import com.dallalix.truetouch.freader.KFileUtility;
import com.dallalix.truetouch.historymessage.bean.HistoryMessage;
import com.dallalix.truetouch.historymessage.bean.HistoryVConfRecord;
import com.dallalix.truetouch.historymessage.constant.EmHisMessageStatus;
import com.dallalix.truetouch.historymessage.constant.EmHisMessageType;
import com.dallalix.truetouch.historymessage.constant.EmHistoryType;
import com.dallalix.truetouch.path.TTPathManager;
import com.dallalix.truetouch.reader.ReaderManager;
import com.dallalix.truetouch.settings.SetOpenFileUI;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.truetouch.widget.ptr.loading.ProgressDrawable;
import com.dallalix.vconf.sdk.log.KLog;
import com.pc.utils.StringUtils;
import com.pc.utils.imgs.ImageUtil;
import com.pc.utils.toast.PcToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The context passed to the constructor must be a ChatWindowActivity. Every click handler casts
 * mContext to that class, so any other context throws ClassCastException on the first click.
 */
public class ChatAdapter extends BaseAdapter {
    public static final String TAG = "RESEND_MESSAGE";

    private Context mContext;

    //聊天窗口显示的消息数据集合
    private List<HistoryMessage> mChatMsgList;

    //自己的JID
    private String mMyJid;
    /**
     * Set once in the constructor. It sets the portrait cache budget and decides whether sender
     * names show on left-hand rows.
     */
    private boolean mIsMulitChat;

    /**
     * Reassigned from mContext on every inflate in getView.
     */
    private LayoutInflater mInflater;
    //jid对应的头像
    private LruCache<String, Bitmap> mPortraitCache;
    /**
     * Holds scaled message pictures keyed by their file path. The same instance is handed to
     * ChatManagerFormater when text rows are formatted.
     */
    private LruCache<String, Bitmap> mPicCache;
    private DialogFragment mDialogs;

    /**
     * Budget in bytes, 4 * 1024 * 1024 = 4194304, to match the byte count that sizeOf reports.
     */
    private final int maxPicSize = 4 * 1024 * 1024;
    /**
     * Byte budget for the portrait cache, chosen in the constructor: 1048576 for multi-chat and
     * 524288 for one-to-one.
     */
    private int maxPortraitSize;
    /**
     * Given in density-independent units here and converted to pixels once in the constructor.
     * Picture decoding in getView uses the pixel values.
     */
    private int PIC_VIEW_HEIGHT = 106; // 图片宽高
    private int PIC_VIEW_WIDTH = 102;

    /**
     * Base index for sent pictures.
     */
    public static final int MSG_PIC_BASE_INDEX = 500;//发送图片的基准索引

    /**
     * Content type of the time-divider rows that historyMessageAddTime inserts. getItemViewType
     * also returns it as the view type, so it must stay below TYPE_MAX_COUNT.
     */
    public static final int MSG_TIME = 10;//聊天消息中的时间
    /**
     * Content type for stranger warnings. getItemViewType maps it to CHAT_STRANGER, which has the
     * same value.
     */
    public static final int MSG_STRANGER = 3; //陌生人警告信息
    /**
     * Content types 4 to 7 are matched before the bit tests in getItemViewType. MSG_PIC_L and
     * MSG_PIC_MY share values with CHAT_PIC_LEFT and CHAT_PIC_MY.
     */
    public static final int MSG_PIC_L = 5; //左图片消息
    public static final int MSG_PIC_MY = 4; //右图片消息
    /**
     * Although 6 and 7 equal CHAT_VCONF_MY and CHAT_VCONF_LEFT, these content types map to
     * CHAT_FILE_MY (8) and CHAT_FILE_LEFT (9).
     */
    public static final int MSG_FILE_MY = 6;//右侧文件消息
    public static final int MSG_FILE_LEFT = 7;//左侧文件消息

    /**
     * View-type ids returned by getItemViewType and switched on in getView. Together with MSG_TIME
     * they take the values 0 to 10.
     */
    public static final int CHAT_INFO = 2;
    public static final int CHAT_MSG_LEFT = 1;
    public static final int CHAT_MSG_MY = 0;
    public static final int CHAT_PIC_LEFT = 5;
    public static final int CHAT_PIC_MY = 4;
    public static final int CHAT_VCONF_MY = 6;
    public static final int CHAT_VCONF_LEFT = 7;
    public static final int CHAT_FILE_MY = 8;
    public static final int CHAT_FILE_LEFT = 9;
    public static final int CHAT_STRANGER = 3;

    //文件发送进度
    public static final int MSG_FILE_PROGRESS_CANCEL_SEND_LEFT = -8;  //对方取消
    /**
     * Negative transfer-progress values are status codes rather than percentages.
     * MSG_FILE_PROGRESS_SUCCESS marks completion at 100.
     */
    public static final int MSG_FILE_PROGRESS_REFUSE_LEFT = -4;   //对方拒绝
    public static final int MSG_FILE_PROGRESS_SEND_FAILED = -5; // 发送失败
    public static final int MSG_FILE_PROGRESS_CANCEL_RECEIVE_LEFT = -11;  //对方取消

    public static final int MSG_FILE_PROGRESS_CANCEL_SEND_MY = -3;//已取消
    public static final int MSG_FILE_PROGRESS_RECEIVE_FAILED = -9; // 接收失败

    public static final int MSG_FILE_PROGRESS_CANCEL_RECEIVE_MY = -10; //已取消
    public static final int MSG_FILE_PROGRESS_REFUSE_MY = -7;     //已拒绝
    public static final int MSG_FILE_PROGRESS_HAVE_RECEIVE_OTHER = -12;     //已被其他终端接收
    public static final int MSG_FILE_PROGRESS_SUCCESS = 100; //传输成功


    // 图片发送状态
    public static final int MSG_PIC_PROGRESS_DELAYED = -2; // 延时加载
    /**
     * Picture-progress values follow the same scheme: negative numbers are states and 100 is done.
     */
    public static final int STATUS_DELAYED = 3;
    public static final int MSG_PIC_PROGRESS_FAILED = -1;     //图片发送失败
    public static final int MSG_PIC_PROGRESS_SUCCESS = 100; //图片传输成功
    /**
     * getViewTypeCount returns this, and ListView requires every view type to lie in 0 up to one
     * less than this. With 11, the ids 0 to 10 (MSG_TIME being 10) all fit.
     */
    private final int TYPE_MAX_COUNT = 11;

    /**
     * Copies the caller's list into a new ArrayList, so later changes to the caller's list do not
     * reach the adapter. An empty or null list gives an empty adapter.
     */
    public ChatAdapter(Context context, List<HistoryMessage> chatMsgList, boolean isMultiChat) {
        mContext = context;

        mIsMulitChat = isMultiChat;

        mChatMsgList = new ArrayList<HistoryMessage>();
        // Compared with message senders in getItemViewType to decide which side a text row is
        // drawn on.
        mMyJid = TTBaseApplicationImpl.getApplication().getLoginJid();

        if (chatMsgList != null && !chatMsgList.isEmpty()) {
            mChatMsgList.addAll(chatMsgList);
        }

        // Must be set before initPortraitCache runs below, because the cache is built with this
        // value as its maximum size.
        if (mIsMulitChat) {
            maxPortraitSize = 1024 * 1024;
        } else {
            maxPortraitSize = 512 * 1024;
        }

        // 每隔5分钟一条时间消息
        historyMessageAddTime();

        // Worked example: at density 2.0 the 106 x 102 picture box becomes 212 x 204 pixels.
        // Because the fields are overwritten in place, this scaling happens exactly once per
        // adapter.
        float fScale = context.getResources().getDisplayMetrics().density;
        PIC_VIEW_HEIGHT = (int) (PIC_VIEW_HEIGHT * fScale);
        PIC_VIEW_WIDTH = (int) (PIC_VIEW_WIDTH * fScale);

        // The caches are created last, after both size limits are final.
        initPortraitCache();
        initPicCache();
    }


    /**
     * 每隔5分钟一条时间消息
     */
    public synchronized void historyMessageAddTime() {
        // Returns without changes on an empty list, so an empty chat gets no dividers.
        if (mChatMsgList == null || mChatMsgList.isEmpty()) {
            return;
        }

        // Builds the new order in a separate list and swaps it in at the end, so indexes into
        // mChatMsgList stay valid while the loop reads neighbours.
        List<HistoryMessage> list = new ArrayList<HistoryMessage>();
        // Time of the last divider kept or inserted, not of the last message. Starting at 0 means
        // the first real message always gets a divider, unless its time is under 300000.
        long timeMill = 0;
        for (int index = 0; index < mChatMsgList.size(); index++) {
            HistoryMessage message = mChatMsgList.get(index);
            // An existing divider is kept only when a non-divider message follows it and that
            // message has the same time. Dividers left over from deleted messages, or stacked
            // together, are dropped. This check is what lets the method run repeatedly without
            // adding duplicates.
            if (message.getContentType() == MSG_TIME) {
                // The first condition keeps the lookahead at index + 1 inside the list.
                if (index != mChatMsgList.size() - 1
                        && mChatMsgList.get(index + 1).getContentType() != MSG_TIME
                        && message.getMessageTime() == mChatMsgList.get(index + 1)
                        .getMessageTime()) {
                    timeMill = message.getMessageTime();
                    list.add(message);
                }
            } else {
                // 300000 ms is five minutes, measured from the last divider. Example: messages at
                // 1000000, 1200000 and 1400000 get dividers before the first and the third,
                // because the second is only 200000 after the divider and the third is 400000
                // after it.
                if (message.getMessageTime() - timeMill >= 300000) {
                    timeMill = message.getMessageTime();
                    HistoryMessage timeMessage = new HistoryMessage();
                    timeMessage.setContentType(MSG_TIME);
                    timeMessage.setMessageTime(timeMill);
                    list.add(timeMessage);
                }
                list.add(message);
            }
        }
        mChatMsgList.clear();
        mChatMsgList.addAll(list);
    }


    /**
     * Replaces the contents but adds no time dividers. Those appear on the next
     * notifyDataSetChanged, which calls historyMessageAddTime.
     */
    public synchronized void restHistoryMessage(List<HistoryMessage> chatMsgList) {
        if (mChatMsgList == null) {
            mChatMsgList = new ArrayList<HistoryMessage>();
        } else {
            mChatMsgList.clear();
        }

        if (chatMsgList != null && !chatMsgList.isEmpty()) {
            mChatMsgList.addAll(chatMsgList);
        }
    }


    /**
     * Appends one message unless the list already contains it by equals. Time dividers are added
     * later by notifyDataSetChanged.
     */
    public synchronized void addHistoryMessage(HistoryMessage chatMsgList) {
        if (mChatMsgList == null) {
            mChatMsgList = new ArrayList<HistoryMessage>();
        }

        // List.contains uses HistoryMessage.equals, so whether two messages count as duplicates
        // depends on that method.
        if (mChatMsgList.contains(chatMsgList)) {
            return;
        }

        mChatMsgList.add(chatMsgList);
    }


    //删除消息
    public synchronized void delHistoryMessage(HistoryMessage chatMsgList) {
        // A null list is replaced with an empty one, and there is nothing to remove.
        if (mChatMsgList == null) {
            mChatMsgList = new ArrayList<HistoryMessage>();
            return;
        }
        mChatMsgList.remove(chatMsgList);
    }

    /**
     * Appends every message with no duplicate check, unlike the single-message overload.
     */
    public synchronized void addHistoryMessage(List<HistoryMessage> chatMsgList) {
        if (mChatMsgList == null) {
            mChatMsgList = new ArrayList<HistoryMessage>();
        }

        if (chatMsgList != null && !chatMsgList.isEmpty()) {
            mChatMsgList.addAll(chatMsgList);
        }
    }

    /**
     * Marks each of the user's own text and picture rows still in the sending state as failed, and
     * returns those messages so the caller can act on them. An empty or null list gives null
     * rather than an empty list.
     */
    public synchronized List<HistoryMessage> updateChatMessageStatusFailed() {
        if (mChatMsgList == null || mChatMsgList.isEmpty()) {
            return null;
        }
        List<HistoryMessage> list = new ArrayList<>();
        // Walks by adapter position so getItemViewType can classify each row. Rows of any other
        // view type keep their sending state.
        for (int index = 0; index < this.getCount(); index++) {
            HistoryMessage historyMessage = this.getItem(index);
            if (historyMessage != null
                    && historyMessage.getMessageStatus() == EmHisMessageStatus.sending.ordinal()) {
                int viewType = this.getItemViewType(index);
                // File rows and left-hand rows are excluded here, so a sending file transfer is
                // left as it is.
                if (viewType == CHAT_MSG_MY || viewType == CHAT_PIC_MY) {
                    historyMessage.setMessageStatus(EmHisMessageStatus.failed.ordinal());
                    list.add(historyMessage);
                }
            }
        }
        return list;
    }

    /**
     * The int is the insertion index, passed to List.addAll(index, ...). An index greater than the
     * current size throws IndexOutOfBoundsException, and 0 inserts before everything.
     */
    public synchronized void addHistoryMessage(int textMessage, List<HistoryMessage> chatMsgList) {
        if (mChatMsgList == null) {
            mChatMsgList = new ArrayList<HistoryMessage>();
        }
        if (chatMsgList != null && !chatMsgList.isEmpty()) {
            // Inserts the batch at the index, shifting later items back.
            mChatMsgList.addAll(textMessage, chatMsgList);
        }
    }


    // 获取所有聊天消息
    public List<HistoryMessage> getChatMessages() {
        // Returns the live list, not a copy, so a caller that changes it changes what the adapter
        // shows.
        return mChatMsgList;
    }

    // 获取最后一条聊天消息
    public HistoryMessage getLastChatMessage() {
        if (mChatMsgList == null || mChatMsgList.isEmpty()) {
            return null;
        }
        // Can return a time divider if messages were added since the last historyMessageAddTime
        // run.
        return mChatMsgList.get(mChatMsgList.size() - 1);
    }

    //获取最后一条展示给历史聊天消息的消息
    public HistoryMessage getLastChatMessageToViewHistoryList() {
        if (mChatMsgList == null || mChatMsgList.isEmpty()) {
            return null;
        }

        // Scans from the end and skips null entries and the four chat-room notice types. After
        // historyMessageAddTime the last entry is never a divider, because each kept or inserted
        // divider is followed by a message.
        for (int i = mChatMsgList.size() - 1; i >= 0; i--) {
            HistoryMessage historyMessage = mChatMsgList.get(i);
            if (historyMessage == null) {
                continue;
            }

            int type = historyMessage.getContentType();
            //以下群聊通知类型不显示
            if (type == EmHisMessageType.Chatroom_Created.getValue() ||
                    type == EmHisMessageType.Chatroom_Invited.getValue() ||
                    type == EmHisMessageType.Chatroom_Quited.getValue() ||
                    type == EmHisMessageType.Chatroom_Destory.getValue()) {
                continue;
            }

            return historyMessage;
        }

        return null;
    }

    /**
     * Does nothing if the cache exists, so getPic and notifyDataSetChanged can call it freely
     * after clearImageCache has set the field to null.
     */
    private void initPicCache() {
        if (mPicCache != null) {
            return;
        }
        // LruCache evicts least recently used pictures once the summed sizeOf values pass
        // maxPicSize.
        mPicCache = new LruCache<String, Bitmap>(maxPicSize) {

            @Override
            protected int sizeOf(String key, Bitmap value) {
                // This unit must match maxPicSize: sizeOf returns bytes. Example: a 204 x 212
                // ARGB_8888 bitmap counts 172992.
                return value.getByteCount();
            }

            @Override
            protected void entryRemoved(boolean evicted,
                                        String key,
                                        Bitmap oldValue,
                                        Bitmap newValue) {
                super.entryRemoved(evicted, key, oldValue, newValue);
            }
        };
    }

    /**
     * Reads maxPortraitSize, so it only gives the intended budget after the constructor has set
     * that field.
     */
    private void initPortraitCache() {
        if (mPortraitCache != null) {
            return;
        }
        // Example: at 524288 bytes, a 100 x 100 portrait with 400 row bytes counts 40000, so about
        // 13 fit before the oldest is evicted.
        mPortraitCache = new LruCache<String, Bitmap>(maxPortraitSize) {

            @Override
            protected int sizeOf(String key, Bitmap value) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // Uses the same byte unit as maxPortraitSize. Row bytes times height is
                    // the bitmap's byte size, including any row padding.
                    return value.getRowBytes() * value.getHeight();
                } else {
                    return value.getRowBytes() * value.getHeight();
                }
            }

            @Override
            protected void entryRemoved(boolean evicted,
                                        String key,
                                        Bitmap oldValue,
                                        Bitmap newValue) {
                super.entryRemoved(evicted, key, oldValue, newValue);
            }
        };
    }

    /**
     * A null or empty key gives null. A hit on a recycled bitmap also gives null, so the caller
     * builds a fresh portrait instead of drawing a dead one.
     */
    private Bitmap getPortrait(final String key) {
        if (StringUtils.isNull(key)) {
            return null;
        }

        // When the cache was cleared, it is rebuilt and null is returned. The caller then creates
        // the portrait and putPortrait stores it in the new cache.
        if (mPortraitCache == null) {
            initPortraitCache();
            return null;
        }

        Bitmap bitmap = mPortraitCache.get(key);
        if (bitmap != null && !bitmap.isRecycled()) {
            return bitmap;
        }
        return null;
    }

    /**
     * Ignores empty keys and null bitmaps, and silently skips storing if the cache is null.
     */
    private void putPortrait(String key, Bitmap bitmap) {
        if (StringUtils.isNull(key)) {
            return;
        }
        if (bitmap == null) {
            return;
        }
        if (mPortraitCache != null) {
            mPortraitCache.put(key, bitmap);
        }
    }

    private void delPortrait(String key) {
        if (StringUtils.isNull(key)) {
            return;
        }
        mPortraitCache.remove(key);
    }

    /**
     * Evicts everything and drops the cache object. The next getPortrait or notifyDataSetChanged
     * recreates it with the same budget.
     */
    public void clearPortraitCache() {
        if (mPortraitCache == null) {
            return;
        }
        mPortraitCache.evictAll();
        mPortraitCache = null;
    }

    /**
     * Returns the cached scaled picture for a file path, or null on a miss, a recycled bitmap or a
     * just-recreated cache.
     */
    public Bitmap getPic(final String key) {
        if (mPicCache == null) {
            initPicCache();
            return null;
        }

        Bitmap bitmap = mPicCache.get(key);
        if (bitmap != null && !bitmap.isRecycled()) {
            return bitmap;
        }
        return null;
    }

    private void putPic(String key, Bitmap bitmap) {
        if (StringUtils.isNull(key)) {
            return;
        }
        if (bitmap == null) {
            return;
        }
        if (mPicCache != null) {
            mPicCache.put(key, bitmap);
        }
    }

    /**
     * Mirrors clearPortraitCache: the pictures are evicted, the field is nulled and later calls
     * rebuild it.
     */
    public void clearImageCache() {
        if (mPicCache == null) {
            return;
        }
        mPicCache.evictAll();
        mPicCache = null;
    }

    /**
     * Clears messages and both caches. The list object itself is kept, so references from
     * getChatMessages stay attached.
     */
    public void clearMessage() {
        if (mChatMsgList != null) {
            mChatMsgList.clear();
        }
        clearImageCache();
        clearPortraitCache();
    }

    /**
     * The portrait cache is keyed by moid, so the jid is converted before removal. The next
     * getView then rebuilds that contact's portrait.
     */
    public void notifyDataSetChanged(String jid) {
        if (mPortraitCache != null) {
            mPortraitCache.remove(Jid2MoidManager.jid2Moid(jid));
        }
        notifyDataSetChanged();
    }

    /**
     * Same as the single-jid version for a batch. An empty or null list still refreshes the view.
     */
    public void notifyDataSetChanged(List<String> jids) {
        if (mPortraitCache != null && jids != null && !jids.isEmpty()) {
            Iterator<String> iterator = jids.iterator();
            while (iterator.hasNext()) {
                mPortraitCache.remove(Jid2MoidManager.jid2Moid(iterator.next()));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Every refresh first makes sure both caches exist, then re-runs the divider pass. Any add or
     * remove followed by this call therefore shows correct time dividers.
     */
    @Override
    public void notifyDataSetChanged() {
        if (mPortraitCache == null) {
            initPortraitCache();
        }
        if (mPicCache == null) {
            initPicCache();
        }

        historyMessageAddTime();
        super.notifyDataSetChanged();
    }

    /**
     * 设置头像
     **/
    private void setHeadImage(ImageView imageHead, String jid) {
        // Portraits are cached by moid, so a jid and its moid share one entry. On a miss, the
        // contact's head drawable is cropped to a circle and stored before the row uses it.
        if (imageHead == null) {
            return;
        }

        // Compares against the logged-in account's jid. The negated result is passed to
        // getHeadDrawableByMoid.
        boolean isMy = StringUtils.equals(jid, new ClientAccountInformation().getJid());
        String moid = Jid2MoidManager.jid2Moid(jid);
        // On a cache miss the bitmap is created, displayed and cached. On a hit the cached bitmap
        // is reused without redrawing.
        Bitmap head = getPortrait(moid);
        if (head == null) {
            head = ImageUtil.createCircleBimap(ContactManger.getHeadDrawableByMoid(moid, !isMy, false));
            imageHead.setImageBitmap(head);
            putPortrait(moid, head);
        } else {
            imageHead.setImageBitmap(head);
        }
        imageHead.setVisibility(View.VISIBLE);
    }

    /**
     * Returns 0 for a null or empty list.
     */
    @Override
    public int getCount() {
        if (mChatMsgList != null && !mChatMsgList.isEmpty()) {
            return mChatMsgList.size();
        }
        return 0;
    }

    /**
     * Returns null on an empty list. An out-of-range position on a non-empty list throws from
     * List.get.
     */
    @Override
    public HistoryMessage getItem(int position) {
        if (mChatMsgList != null && !mChatMsgList.isEmpty()) {
            return mChatMsgList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_MAX_COUNT;
    }

    /**
     * Maps a message's content type to a row layout id. The order matters: chat-room notices
     * first, then exact matches for time, stranger, picture and file types, then the bit tests,
     * then text by sender.
     */
    @Override
    public int getItemViewType(int position) {
        HistoryMessage chatMessage = getItem(position);
        if (chatMessage == null) {
            return CHAT_MSG_MY;
        }

        // The four chat-room notice types all use the one-line info row.
        int type = chatMessage.getContentType();
        //邀请你加入了XXX
        if (type == EmHisMessageType.Chatroom_Created.getValue()) {
            return CHAT_INFO;
        } else if (type == EmHisMessageType.Chatroom_Invited.getValue()) {
            //XXX邀请XXX加入了群聊"groupName"
            return CHAT_INFO;
        } else if (type == EmHisMessageType.Chatroom_Quited.getValue()) {
            //你已经被XXX从群聊XXX中移除
            return CHAT_INFO;
        } else if (type == EmHisMessageType.Chatroom_Destory.getValue()) {
            //该群聊XXX已经被群主XXX解散
            return CHAT_INFO;
        }

        // Divider rows keep their content type as their view type.
        if (type == MSG_TIME) {
            return MSG_TIME;
        }

        if (type == MSG_STRANGER) {
            return CHAT_STRANGER;
        }

        // Content type 4 maps to view type 4, content type 5 to 5, content type 6 to 8 and content
        // type 7 to 9.
        if(type == MSG_PIC_MY){
            return CHAT_PIC_MY;
        }

        if(type == MSG_PIC_L){
            return CHAT_PIC_LEFT;
        }

        if(type == MSG_FILE_MY){
            return CHAT_FILE_MY;
        }

        if(type == MSG_FILE_LEFT){
            return CHAT_FILE_LEFT;
        }

        // Only types not matched above reach these bit tests. Any other type with bit 4 set
        // returns 6, which getView draws as CHAT_VCONF_MY. Example: type 12 has bit 4 set and
        // gives 6.
        if ((type & 4) != 0) {
            return MSG_FILE_MY;
        }

        // Bit 8 without bit 4 returns 7, drawn as CHAT_VCONF_LEFT. Everything left after this is
        // text, placed on the user's side when the message is marked as sent or its sender equals
        // the login jid.
        if ((type & 8) != 0) {
            return MSG_FILE_LEFT;
        }

        //手机端消息有两个情况CHAT_MSG_MY | CHAT_MSG_LEFT，统一取一个判断就行
        return (chatMessage.isSend() || StringUtils.equals(mMyJid, chatMessage.getSender())) ? CHAT_MSG_MY : CHAT_MSG_LEFT;
    }

    /**
     * Builds or reuses a row for the view type, then binds the message's data. Because rows are
     * recycled, every state branch sets visibility and padding itself rather than relying on the
     * layout's defaults. Listeners are rebound on each call and capture the message's type and
     * status at bind time.
     */
    @SuppressWarnings("deprecation")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        int type = getItemViewType(position);
        // A recycled convertView always comes from a row of the same view type, so the cached
        // ViewHolder has the fields this type needs.
        if (convertView == null) {
            holder = new ViewHolder();
            mInflater = LayoutInflater.from(mContext);
            // Each case looks up only the views its layout has. Fields left null tell the binding
            // code below which parts and listeners apply.
            switch (type) {
                case CHAT_MSG_MY:
                    convertView = mInflater.inflate(R.layout.chat_item_r, null);
                    holder.mHeadImg = (ImageView) convertView.findViewById(R.id.headPortrait);
                    holder.mMsgTextView = (TextView) convertView.findViewById(R.id.message_textview);
                    holder.mIvMsgState = (ImageView) convertView.findViewById(R.id.iv_msg_state);
                    holder.mRlSendMsg = (RelativeLayout) convertView
                            .findViewById(R.id.rl_msg_state);
                    break;
                case CHAT_MSG_LEFT:
                    convertView = mInflater.inflate(R.layout.chat_item_l, null);
                    holder.mHeadImg = (ImageView) convertView.findViewById(R.id.headPortrait);
                    holder.mNameTextView = (TextView) convertView.findViewById(R.id.nick_textview);
                    holder.mMsgTextView = (TextView) convertView.findViewById(R.id.message_text);
                    break;
                case CHAT_STRANGER:
                    // Stranger warnings are notices, drawn with the info row.
                case CHAT_INFO:
                    convertView = mInflater.inflate(R.layout.chat_item_info, null);
                    holder.mMsgTextView = (TextView) convertView.findViewById(R.id.message_textview);
                    break;
                case CHAT_PIC_MY:
                    convertView = mInflater.inflate(R.layout.chat_item_pic_r, null);
                    holder.mHeadImg = (ImageView) convertView.findViewById(R.id.headPortrait);
                    holder.mMsgPicImg = (ImageView) convertView.findViewById(R.id.msgPic);
                    holder.mRlMsgLayout = (RelativeLayout) convertView
                            .findViewById(R.id.message_layout);
                    holder.mLlPicSend = (LinearLayout) convertView.findViewById(R.id.ll_send_pic);
                    holder.mIvMsgState = (ImageView) convertView.findViewById(R.id.iv_msg_state);
                    holder.mIvProgressbar = (ImageView) convertView
                            .findViewById(R.id.iv_send_progress_bar);
                    holder.mTvPicPercent = (TextView) convertView.findViewById(R.id.tv_send_percent);
                    break;
                case CHAT_PIC_LEFT:
                    convertView = mInflater.inflate(R.layout.chat_item_pic_l, null);
                    holder.mHeadImg = (ImageView) convertView.findViewById(R.id.headPortrait);
                    holder.mNameTextView = (TextView) convertView.findViewById(R.id.tv_name);
                    holder.mIvProgressbar = (ImageView) convertView
                            .findViewById(R.id.iv_send_progress_bar);
                    holder.mTvPicPercent = (TextView) convertView.findViewById(R.id.tv_send_percent);
                    holder.mTvPicRecState = (TextView) convertView.findViewById(R.id.tv_pic_rec_state);
                    holder.mMsgPicImg = (ImageView) convertView.findViewById(R.id.msgPic);
                    holder.mRlMsgLayout = (RelativeLayout) convertView
                            .findViewById(R.id.message_layout);
                    holder.mLlPicSend = (LinearLayout) convertView.findViewById(R.id.ll_send_pic);
                    break;
                case CHAT_VCONF_MY:
                    convertView = mInflater.inflate(R.layout.chat_item_vconf_r, null);
                    holder.mHeadImg = (ImageView) convertView.findViewById(R.id.headPortrait);
                    holder.mTvConf = convertView.findViewById(R.id.tv_vconf_call);
                    break;
                case CHAT_VCONF_LEFT:
                    convertView = mInflater.inflate(R.layout.chat_item_vconf_l, null);
                    holder.mHeadImg = (ImageView) convertView.findViewById(R.id.headPortrait);
                    holder.mTvConf = convertView.findViewById(R.id.tv_vconf_call);
                    break;
                case CHAT_FILE_MY:
                    convertView = mInflater.inflate(R.layout.chat_item_file_r, null);
                    holder.mHeadImg = (ImageView) convertView.findViewById(R.id.headPortrait);
                    holder.mFileNameTextView = (TextView) convertView.findViewById(R.id.file_name_tv);
                    holder.mFileStateTextView = (TextView) convertView
                            .findViewById(R.id.file_state_tv);
                    holder.mFileSizeTextView = (TextView) convertView.findViewById(R.id.file_size_tv);
                    holder.mFileProgressBar = (ProgressBar) convertView.findViewById(R.id.file_pb);
                    holder.mTvFileControl = (TextView) convertView.findViewById(R.id.tv_file_control);
                    holder.mIvMsgState = (ImageView) convertView.findViewById(R.id.iv_msg_state);
                    break;
                case CHAT_FILE_LEFT:
                    convertView = mInflater.inflate(R.layout.chat_item_file_l, null);
                    holder.mHeadImg = (ImageView) convertView.findViewById(R.id.headPortrait);
                    holder.mFileNameTextView = (TextView) convertView.findViewById(R.id.file_name_tv);
                    holder.mFileStateTextView = (TextView) convertView.findViewById(R.id.file_state_tv);
                    holder.mFileSizeTextView = (TextView) convertView.findViewById(R.id.file_size_tv);
                    holder.mFileProgressBar = (ProgressBar) convertView.findViewById(R.id.file_pb);
                    holder.mIvMsgState = (ImageView) convertView.findViewById(R.id.iv_msg_state);
                    holder.mTvRecControl = (TextView) convertView.findViewById(R.id.tv_file_control);
                    holder.mTvRefuse = (TextView) convertView.findViewById(R.id.file_control_refuse);
                    holder.mTvRecFile = (TextView) convertView.findViewById(R.id.file_control_receive);
                    break;
                case MSG_TIME:
                    convertView = mInflater.inflate(R.layout.chat_item_time, null);
                    holder.mTvDateTime = (TextView) convertView.findViewById(R.id.tv_date);
                    break;
                default:
                    break;
            }
            // The tag carries the holder to later calls that recycle this row.
            if (convertView != null) {
                convertView.setTag(holder);
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Binding reads the message again by position. A null item returns the inflated row
        // without data.
        HistoryMessage chatMessage = getItem(position);
        if (chatMessage == null) {
            return convertView;
        }
        String name = chatMessage.getSenderName();
        String chatText = chatMessage.getContent();
        String picPath = chatMessage.getPicFileName();
        String sSendTime = chatMessage.getSSendTime();
        String fileName = chatMessage.getTransferFileName();
        String fileSize = chatMessage.getTransferFileSize();
        int speed = chatMessage.getFileTransferSpeed();
        int progress = chatMessage.getFileTransferProgress();
        // The sender is stored as a moid and converted to a jid here. Portraits and the head click
        // convert it back.
        String senderJid = Jid2MoidManager.moid2Jid(chatMessage.getSender());
        HistoryVConfRecord historyVConfRecord = chatMessage.getContentForHistoryVConfRecord();
        int status = chatMessage.getMessageStatus();
        // Each case sets every view whose state differs between messages, so a recycled row does
        // not show the previous message's state.
        switch (type) {
            case CHAT_MSG_MY:
                if (holder.mIvMsgState != null) {
                    // Success hides the state area with INVISIBLE, which keeps its space so the
                    // bubble does not shift. Sending and failed show it.
                    if (status == EmHisMessageStatus.successed.ordinal()) {
                        holder.mRlSendMsg.setVisibility(View.INVISIBLE);
                    } else if (status == EmHisMessageStatus.sending.ordinal()) {
                        // Each bind creates and starts a new spinner drawable. While sending, the
                        // container's click listener is removed, so the user cannot act on it.
                        ProgressDrawable progressDrawable = new ProgressDrawable();
                        holder.mIvMsgState.setImageDrawable(progressDrawable);
                        progressDrawable.start();
                        holder.mIvMsgState.setVisibility(View.VISIBLE);
                        holder.mRlSendMsg.setOnClickListener(null);
                        holder.mRlSendMsg.setVisibility(View.VISIBLE);
                    } else if (status == EmHisMessageStatus.failed.ordinal()) {
                        holder.mIvMsgState
                                .setImageResource(R.drawable.skywalker_alert_red);
                        holder.mIvMsgState.setVisibility(View.VISIBLE);
                        holder.mRlSendMsg.setVisibility(View.VISIBLE);
                    }

                }

                if (holder.mNameTextView != null) {
                    holder.mNameTextView.setVisibility(View.GONE);
                }

                // Rows on the user's side always show the logged-in account's portrait, whatever
                // the message's sender field holds.
                setHeadImage(holder.mHeadImg, new ClientAccountInformation().getJid());
                ChatManagerFormater.setFormaterChatText(mContext, holder.mMsgTextView, chatMessage, mPicCache);
                break;
            case CHAT_MSG_LEFT:
                setHeadImage(holder.mHeadImg, senderJid);
                if (holder.mNameTextView != null) {
                    if (mIsMulitChat) {
                        holder.mNameTextView.setVisibility(View.VISIBLE);
                    } else {
                        holder.mNameTextView.setVisibility(View.GONE);
                    }
                }
                // Chat-room messages use the overload with three extra flags. All other left-hand
                // text uses the plain formatter.
                if (chatMessage.getHistoryType() == EmHistoryType.chatRoom.ordinal()) {
                    ChatManagerFormater.setFormaterChatText(mContext, holder.mMsgTextView, chatMessage, true, true, true, mPicCache);
                } else
                    ChatManagerFormater.setFormaterChatText(mContext, holder.mMsgTextView, chatMessage, mPicCache);
                break;
            case CHAT_STRANGER:
            case CHAT_INFO:
                if (holder.mMsgTextView != null) {
                    holder.mMsgTextView.setText(chatText);
                }
                break;
            case CHAT_PIC_MY:
                setHeadImage(holder.mHeadImg, new ClientAccountInformation().getJid());
                if (holder.mLlPicSend != null) {
                    // The sending and failed branches dereference mIvMsgState, mIvProgressbar and
                    // mTvPicPercent. These are all looked up together with mLlPicSend for this
                    // layout, which is why a single null check covers them.
                    if (status == EmHisMessageStatus.successed.ordinal()) {
                        holder.mLlPicSend.setVisibility(View.GONE);
                        holder.mIvMsgState.setVisibility(View.GONE);
                    } else if (status == EmHisMessageStatus.sending.ordinal()) {
                        holder.mIvMsgState.setVisibility(View.GONE);
                        holder.mLlPicSend.setVisibility(View.VISIBLE);

                        ProgressDrawable progressDrawable = new ProgressDrawable();
                        progressDrawable.setColor(Color.WHITE);
                        holder.mIvProgressbar.setImageDrawable(progressDrawable);
                        progressDrawable.start();
                        // The percentage comes straight from getPicProgress: a value of 42 shows
                        // as "42%".
                        int picPercent = chatMessage.getPicProgress();
                        holder.mTvPicPercent.setText(chatMessage.getPicProgress() + "%");
                    } else if (status == EmHisMessageStatus.failed.ordinal()) {
                        holder.mIvMsgState.setVisibility(View.VISIBLE);
                        holder.mLlPicSend.setVisibility(View.GONE);
                    }
                }

                if (holder.mMsgPicImg != null) {
                    if (!StringUtils.isNull(picPath)) {
                        // Checks the path cache first. On a miss the file is decoded to fit the
                        // pixel box and cached. putPic ignores a null result, so a failed decode
                        // is retried on the next bind and shows the default face meanwhile.
                        Bitmap bm = getPic(picPath);
                        if (bm == null) {
                            // Decoding to PIC_VIEW_WIDTH x PIC_VIEW_HEIGHT keeps cache entries
                            // small. At density 2.0, a 204 x 212 ARGB_8888 bitmap counts 172992
                            // bytes against the 4 MiB budget.
                            bm = ImageUtil.getScaledBitmap(picPath, PIC_VIEW_WIDTH, PIC_VIEW_HEIGHT);
                            putPic(picPath, bm);
                        }
                        if (bm != null) {
                            holder.mMsgPicImg.setImageBitmap(bm);
                        } else {
                            holder.mMsgPicImg.setImageResource(R.drawable.chatface_defalut);
                        }
                    }
                }
                break;
            case CHAT_PIC_LEFT:
                setHeadImage(holder.mHeadImg, senderJid);
                if (holder.mNameTextView != null) {
                    if (mIsMulitChat) {
                        holder.mNameTextView.setVisibility(View.VISIBLE);
                    } else {
                        holder.mNameTextView.setVisibility(View.GONE);
                    }
                }
                if (holder.mRlMsgLayout != null) {
                    // Each picture state sets both paddings, because a recycled row may still
                    // carry the 40/70 placeholder padding from an earlier state.
                    if (status == EmHisMessageStatus.failed.ordinal()) {
                        Drawable drawable = mContext.getDrawable(R.drawable.skywalker_chat_pic_failed_icon);
                        holder.mMsgPicImg.setImageDrawable(drawable);
                        holder.mMsgPicImg.setPadding(0, 0, 0, 0);
                        // Padding values are raw pixels, not density-scaled like the picture box.
                        holder.mRlMsgLayout.setPadding(40, 70, 40, 70);
                        holder.mLlPicSend.setVisibility(View.GONE);
                        holder.mTvPicRecState.setVisibility(View.VISIBLE);
                        holder.mTvPicRecState.setText(mContext.getString(R.string.skywalker_pic_load_fail));
                    } else if (status == EmHisMessageStatus.sending.ordinal()) {

                        holder.mTvPicRecState.setVisibility(View.GONE);
                        holder.mLlPicSend.setVisibility(View.VISIBLE);
                        holder.mMsgPicImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.skywalker_chatface_defalut));
                        holder.mMsgPicImg.setPadding(40, 70, 40, 70);
                        ProgressDrawable progressDrawable = new ProgressDrawable();
                        progressDrawable.setColor(Color.WHITE);
                        holder.mIvProgressbar.setImageDrawable(progressDrawable);
                        progressDrawable.start();
                        int picPercent = chatMessage.getPicProgress();
                        holder.mTvPicPercent.setText(chatMessage.getPicProgress() + "%");

                    } else if (status == EmHisMessageStatus.successed.ordinal()) {
                        // On success both paddings go back to zero, so the bitmap fills the
                        // bubble.
                        holder.mRlMsgLayout.setPadding(0, 0, 0, 0);
                        holder.mMsgPicImg.setPadding(0, 0, 0, 0);
                        holder.mRlMsgLayout.setVisibility(View.VISIBLE);
                        holder.mTvPicRecState.setVisibility(View.GONE);
                        holder.mLlPicSend.setVisibility(View.GONE);

                        // This branch looks up picPath without the empty-path check used on the
                        // user's side.
                        Bitmap bm = getPic(picPath);
                        if (bm == null) {
                            bm = ImageUtil.getScaledBitmap(picPath, PIC_VIEW_WIDTH, PIC_VIEW_HEIGHT);
                            putPic(picPath, bm);
                        }
                        if (bm != null) {
                            holder.mMsgPicImg.setImageBitmap(bm);
                        }
                    } else if (status == EmHisMessageStatus.status_delay.ordinal()) {
                        // In the delayed state the image is not downloaded yet: a placeholder
                        // shows with a click-to-load caption, and a tap on mRlMsgLayout calls
                        // recievePic.
                        holder.mMsgPicImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.skywalker_chatface_defalut));
                        holder.mRlMsgLayout.setPadding(40, 70, 40, 70);
                        holder.mMsgPicImg.setPadding(0, 0, 0, 0);
                        holder.mLlPicSend.setVisibility(View.GONE);
                        holder.mTvPicRecState.setVisibility(View.VISIBLE);
                        holder.mTvPicRecState.setText(mContext.getString(R.string.skywalker_pic_click_load));
                    }
                }
                break;
            case CHAT_VCONF_MY:
                setHeadImage(holder.mHeadImg, new ClientAccountInformation().getJid());
                // The last argument tells setVconfTextview whether this side placed the call,
                // which selects the reason text for unconnected calls.
                setVconfTextview(mContext, holder.mTvConf, historyVConfRecord, type == CHAT_VCONF_MY, chatMessage);
                break;
            case CHAT_VCONF_LEFT:
                setHeadImage(holder.mHeadImg, senderJid);
                setVconfTextview(mContext, holder.mTvConf, historyVConfRecord, type == CHAT_VCONF_MY, chatMessage);
                break;
            case CHAT_FILE_MY:
                setHeadImage(holder.mHeadImg, new ClientAccountInformation().getJid());
                if (holder.mFileNameTextView != null) {
                    holder.mFileNameTextView.setText(fileName);
                    // The stored size must be a decimal byte count. A null or non-numeric value
                    // makes Long.parseLong throw NumberFormatException and the row cannot be
                    // drawn.
                    holder.mFileSizeTextView.setText(KFileUtility.formatFileSize(Long.parseLong(fileSize)));

                    // The status ifs are independent, but a message has one status, so at most one
                    // matches. The control text set in each branch matches what the mTvFileControl
                    // click handler does for that status: cancel, resend or open.
                    if (status == EmHisMessageStatus.status_waitsend.ordinal()) {
                        holder.mFileStateTextView.setText(R.string.filetransfer_wait_reception);
                        holder.mFileProgressBar.setVisibility(View.VISIBLE);
                        holder.mFileProgressBar.setProgress(0);
                        holder.mTvFileControl.setText(R.string.skywalker_cancel_send);
                        holder.mIvMsgState.setVisibility(View.GONE);
                    }
                    if (status == EmHisMessageStatus.status_cancel_send_my.ordinal()) {
                        holder.mFileStateTextView.setText(R.string.filetransfer_canceled);
                        holder.mFileProgressBar.setVisibility(View.INVISIBLE);
                        holder.mTvFileControl.setText(R.string.skywalker_again_send);
                        holder.mIvMsgState.setVisibility(View.GONE);
                    }
                    if (status == EmHisMessageStatus.status_refuse_left.ordinal()) {
                        holder.mFileStateTextView.setText(R.string.filetransfer_other_has_refused);
                        holder.mFileProgressBar.setVisibility(View.INVISIBLE);
                        holder.mTvFileControl.setText(R.string.skywalker_again_send);
                        holder.mIvMsgState.setVisibility(View.GONE);

                    }
                    if (status == EmHisMessageStatus.status_cancel_receive_left.ordinal()) {
                        holder.mFileStateTextView.setText(R.string.filetransfer_other_has_cancelled);
                        holder.mFileProgressBar.setVisibility(View.INVISIBLE);
                        holder.mTvFileControl.setText(R.string.skywalker_again_send);
                        holder.mIvMsgState.setVisibility(View.GONE);
                    }
                    // Only the failed state shows the error icon. Every other branch hides it, so
                    // a recycled row cannot keep a stale alert.
                    if (status == EmHisMessageStatus.failed.ordinal()) {
                        holder.mFileStateTextView.setText(R.string.filetransfer_send_fail);
                        holder.mFileProgressBar.setVisibility(View.INVISIBLE);
                        holder.mTvFileControl.setText(R.string.skywalker_again_send);
                        holder.mIvMsgState.setVisibility(View.VISIBLE);
                    }
                    // Sending shows speed as a formatted size per second and the progress bar at
                    // the current progress value.
                    if (status == EmHisMessageStatus.sending.ordinal()) {
                        holder.mFileStateTextView.setText(KFileUtility.formatFileSize(speed) + "/s");
                        holder.mFileProgressBar.setVisibility(View.VISIBLE);
                        holder.mFileProgressBar.setProgress(progress);
                        holder.mTvFileControl.setText(R.string.skywalker_cancel_send);
                        holder.mIvMsgState.setVisibility(View.GONE);
                    }

                    if (status == EmHisMessageStatus.successed.ordinal()) {
                        holder.mFileStateTextView.setText(R.string.filetransfer_send_completion);
                        holder.mFileProgressBar.setVisibility(View.INVISIBLE);
                        holder.mTvFileControl.setText(R.string.skywalker_open_file);
                        holder.mIvMsgState.setVisibility(View.GONE);
                    }

                }
                break;
            case CHAT_FILE_LEFT:

                setHeadImage(holder.mHeadImg, senderJid);
                if (holder.mFileNameTextView != null) {
                    holder.mFileNameTextView.setText(fileName);
                    // Same size rule as on the user's side: the stored size must parse as a long.
                    holder.mFileSizeTextView.setText(KFileUtility.formatFileSize(Long.parseLong(fileSize)));

                    // Waiting to receive is the only state that shows both the accept and refuse
                    // links. Every other state hides them so they cannot be tapped twice.
                    if (status == EmHisMessageStatus.status_waitreceive.ordinal()) {
                        holder.mFileStateTextView.setText(R.string.filetransfer_unreceived);
                        holder.mFileProgressBar.setVisibility(View.INVISIBLE);
                        holder.mIvMsgState.setVisibility(View.GONE);
                        holder.mTvRecControl.setVisibility(View.GONE);
                        holder.mTvRecFile.setVisibility(View.VISIBLE);
                        holder.mTvRefuse.setVisibility(View.VISIBLE);
                    }
                    // While receiving, the shared control link reads cancel. Its click handler
                    // cancels only in this status.
                    if (status == EmHisMessageStatus.sending.ordinal()) {
                        holder.mFileStateTextView.setText(KFileUtility.formatFileSize(speed) + "/s");
                        holder.mFileProgressBar.setVisibility(View.VISIBLE);
                        holder.mFileProgressBar.setProgress(progress);
                        holder.mIvMsgState.setVisibility(View.GONE);
                        holder.mTvRecControl.setVisibility(View.VISIBLE);
                        holder.mTvRecControl.setText(R.string.skywalker_cancel_receive);
                        holder.mTvRecFile.setVisibility(View.GONE);
                        holder.mTvRefuse.setVisibility(View.GONE);

                    }
                    if (status == EmHisMessageStatus.status_refuse_my.ordinal()) {
                        holder.mFileStateTextView.setText(R.string.filetransfer_has_refused);
                        holder.mFileProgressBar.setVisibility(View.INVISIBLE);
                        holder.mIvMsgState.setVisibility(View.GONE);
                        holder.mTvRecControl.setVisibility(View.GONE);
                        holder.mTvRecFile.setVisibility(View.GONE);
                        holder.mTvRefuse.setVisibility(View.GONE);

                    }
                    if (status == EmHisMessageStatus.failed.ordinal()) {
                        holder.mFileStateTextView.setText(R.string.filetransfer_recept_fail);
                        holder.mFileProgressBar.setVisibility(View.INVISIBLE);
                        holder.mIvMsgState.setVisibility(View.VISIBLE);
                        holder.mTvRecControl.setVisibility(View.GONE);
                        holder.mTvRecFile.setVisibility(View.GONE);
                        holder.mTvRefuse.setVisibility(View.GONE);

                    }
                    if (status == EmHisMessageStatus.status_cancel_send_left.ordinal()) {
                        holder.mFileStateTextView.setText(R.string.filetransfer_other_has_cancelled);
                        holder.mFileProgressBar.setVisibility(View.INVISIBLE);
                        holder.mIvMsgState.setVisibility(View.GONE);
                        holder.mTvRecControl.setVisibility(View.GONE);
                        holder.mTvRecFile.setVisibility(View.GONE);
                        holder.mTvRefuse.setVisibility(View.GONE);

                    }
                    if (status == EmHisMessageStatus.status_cancel_receive_my.ordinal()) {
                        holder.mFileStateTextView.setText(R.string.filetransfer_canceled);
                        holder.mFileProgressBar.setVisibility(View.INVISIBLE);
                        holder.mIvMsgState.setVisibility(View.GONE);
                        holder.mTvRecControl.setVisibility(View.GONE);
                        holder.mTvRecFile.setVisibility(View.GONE);
                        holder.mTvRefuse.setVisibility(View.GONE);

                    }
                    // After success the control link becomes an open link. Its handler opens the
                    // file only in this status.
                    if (status == EmHisMessageStatus.successed.ordinal()) {
                        holder.mFileStateTextView.setText(R.string.filetransfer_recept_completion);
                        holder.mFileProgressBar.setVisibility(View.INVISIBLE);
                        holder.mIvMsgState.setVisibility(View.GONE);
                        holder.mTvRecControl.setVisibility(View.VISIBLE);
                        holder.mTvRecControl.setText(R.string.skywalker_open_file);
                        holder.mTvRecFile.setVisibility(View.GONE);
                        holder.mTvRefuse.setVisibility(View.GONE);
                    }
                    if (status == EmHisMessageStatus.status_have_receive_other.ordinal()) {
                        holder.mFileStateTextView.setText(R.string.filetransfer_has_received);
                        holder.mFileProgressBar.setVisibility(View.INVISIBLE);
                        holder.mIvMsgState.setVisibility(View.GONE);
                        holder.mTvRecControl.setVisibility(View.GONE);
                        holder.mTvRecFile.setVisibility(View.GONE);
                        holder.mTvRefuse.setVisibility(View.GONE);

                    }
                }
                break;
            case MSG_TIME:
                if (holder.mTvDateTime != null) {
                    holder.mTvDateTime.setText(sSendTime);
                }
                break;
            default:
                break;
        }

        // Only layouts that looked up a name view get the sender name. Visibility for those rows
        // was already chosen by the multi-chat flag above.
        if (holder.mNameTextView != null) {
            holder.mNameTextView.setText(name);
        }

        // A tap on any portrait opens that sender's contact details, converting the jid back to a
        // moid.
        if (holder.mHeadImg != null) {
            final String messageSenderJid = senderJid;
            final String nickName = name;
            holder.mHeadImg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ContactManger.openDetailsData(AppGlobal.getCurrActivity(), Jid2MoidManager.jid2Moid(messageSenderJid), nickName, true, false, true, false);
                }
            });
        }

        // The state icon is clickable on every row that has one, but only failed rows on the
        // user's side react. Other rows fall through the condition below.
        if (holder.mIvMsgState != null) {
            holder.mIvMsgState.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    // Taps are ignored once the activity reports it has left the chat room.
                    if (((ChatWindowActivity) mContext).isExitToChatRoom()) {
                        return;
                    }
                    // File rows also have mIvMsgState but are not in this condition. Their failure
                    // is handled by the file control link instead.
                    if ((type == CHAT_MSG_MY && status == EmHisMessageStatus.failed.ordinal())
                            || (type == CHAT_PIC_MY && status == EmHisMessageStatus.failed.ordinal())) {

                        // Shows a one-item bottom sheet whose item hands the message back to the
                        // activity to resend.
                        IosBottomListDialogFragment mDialogs = IosBottomListDialogFragment.newInstance(null, new IosBottomListDialogFragment.ItemContent[]{
                                new IosBottomListDialogFragment.ItemContent(IosBottomListDialogFragment.NORMAL, 0, R.string.skywalker_resend_message, new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        ((ChatWindowActivity) mContext).resend(chatMessage);
                                    }
                                })
                        });
                        ((ChatWindowActivity) mContext).setDialogFragment(mDialogs, "resend_message", true);
                    }
                }
            });
        }
        // Only picture layouts look up mRlMsgLayout, so only picture rows get these handlers.
        if (holder.mRlMsgLayout != null) {
            holder.mRlMsgLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The handler uses the status captured at bind time. After a status changes,
                    // the row only acts on it once notifyDataSetChanged binds it again.
                    if (type == CHAT_PIC_MY || type == CHAT_PIC_LEFT) {
                        if (status == EmHisMessageStatus.successed.ordinal() || status == EmHisMessageStatus.failed.ordinal()) {
                            ((ChatWindowActivity) mContext).browsePic(chatMessage);
                        } else if (status == EmHisMessageStatus.status_delay.ordinal()) {
                            ((ChatWindowActivity) mContext).recievePic(chatMessage);
                        }
                    }
                }
            });
            // The row view is captured as the anchor for the long-press popup. The activity
            // receives the position plus one.
            final View anchor = convertView;
            holder.mRlMsgLayout.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View v) {
                    ((ChatWindowActivity) mContext).loadPopWindow(anchor, position + 1);
                    return true;
                }
            });
        }
        if (holder.mTvFileControl != null) {
            // Paint.setFlags replaces all paint flags with the underline flag, which also turns
            // anti-aliasing off. The next line turns anti-aliasing back on.
            holder.mTvFileControl.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
            holder.mTvFileControl.getPaint().setAntiAlias(true);//抗锯齿


            // The status captured at bind time selects the action: waiting or sending cancels, the
            // canceled, refused and failed states resend, and success opens the file.
            holder.mTvFileControl.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    if (status == EmHisMessageStatus.status_waitsend.ordinal() || status == EmHisMessageStatus.sending.ordinal()) {
                        cancelFileTransmit(chatMessage);
                    }

                    // This set also includes status_cancel_send_left.
                    if (status == EmHisMessageStatus.status_cancel_send_my.ordinal() || status == EmHisMessageStatus.status_refuse_left.ordinal()
                            || status == EmHisMessageStatus.status_cancel_send_left.ordinal() || status == EmHisMessageStatus.status_cancel_receive_left.ordinal()
                            || status == EmHisMessageStatus.failed.ordinal()) {
                        ((ChatWindowActivity) mContext).resend(chatMessage);
                    }

                    if (status == EmHisMessageStatus.successed.ordinal()) {
                        openFile(mContext, chatMessage);
                    }
                }
            });
        }
        if (holder.mTvRefuse != null) {
            holder.mTvRefuse.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
            holder.mTvRefuse.getPaint().setAntiAlias(true);//抗锯齿
            // Refusing sends a reject for the file session and marks the pending message as
            // refused.
            holder.mTvRefuse.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    refuseRecFile(chatMessage);

                }
            });
        }

        // Accepting runs on a background thread, so this click returns at once.
        if (holder.mTvRecFile != null) {
            holder.mTvRecFile.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
            holder.mTvRecFile.getPaint().setAntiAlias(true);//抗锯齿
            holder.mTvRecFile.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    receiveFile(mContext, chatMessage);

                }
            });
        }
        // The status captured at bind time selects the action: success opens the file and sending
        // cancels it. Other states do nothing.
        if (holder.mTvRecControl != null) {
            holder.mTvRecControl.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
            holder.mTvRecControl.getPaint().setAntiAlias(true);//抗锯齿

            // Other statuses do nothing here.
            holder.mTvRecControl.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    if (status == EmHisMessageStatus.successed.ordinal()) {
                        openFile(mContext, chatMessage);
                    }

                    if (status == EmHisMessageStatus.sending.ordinal()) {
                        cancelFileTransmit(chatMessage);
                    }
                }
            });
        }

        // Returns the row with all views and listeners rebound for this position.
        return convertView;
    }

    /**
     * Writes the call summary into the row with a colored, clickable span and an audio or video
     * icon. A null record only logs and leaves the view as it was recycled.
     */
    private void setVconfTextview(Context context, TextView tvConf, HistoryVConfRecord historyVConfRecord, boolean isCaller, HistoryMessage chatMessage) {
        if (tvConf == null || historyVConfRecord == null) {
            KLog.p("historyVConfRecord is null = " + (historyVConfRecord == null));
            return;
        }
        // The record's audio flag picks between the audio and video icons.
        int iconResID = historyVConfRecord.isAudio ? R.drawable.skywalker_icon_audio_box : R.drawable.skywalker_icon_video_box;

        String conTip;
        int start = 0;
        int end;
        // A connected call colors and links the whole text, which includes the duration computed
        // from the start and end times.
        if (historyVConfRecord.hasConnected) {
            conTip = context.getString(R.string.skywalker_chat_vconf_connect, VConferenceManager.getVConfDuration(historyVConfRecord.startTime, historyVConfRecord.endTime));
            end = conTip.length();
        } else {
            conTip = context.getString(R.string.skywalker_chat_vconf_unconnect,
                    VConferenceManager.getVConReasonString(mContext, isCaller, historyVConfRecord.emReason));
            // For an unconnected call, only the part after the first space is colored and linked.
            // If there is no space, indexOf returns -1 and start becomes 0, so the whole text is
            // used. Example: a text "ab cd" gives start 3 and end 5.
            start = conTip.indexOf(" ") + 1;
            end = conTip.length();
        }
        // Both spans cover the same range, start to end.
        SpannableStringBuilder builder = new SpannableStringBuilder(conTip);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#047bd6"));
        // SPAN_EXCLUSIVE_EXCLUSIVE stops text inserted at either edge from taking on the color.
        builder.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A tap on the linked text calls back using the message's content type. Bit 0x40 calls
        // callVConf(true) and bit 0x80 calls callVConf(false). If neither bit is set, the tap does
        // nothing.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                KLog.p("message is null = " + (chatMessage == null));
                if (chatMessage == null) {
                    return;
                }
                int type = chatMessage.getContentType();
                // 0x40 is tested first, so a type with both bits set calls callVConf(true).
                if ((type & 0x40) != 0) {
                    ((ChatWindowActivity) mContext).callVConf(true);
                } else if ((type & 0x80) != 0) {
                    ((ChatWindowActivity) mContext).callVConf(false);
                }
            }
        };

        // The clickable span shares the colored range, so exactly the colored text responds to
        // taps.
        builder.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvConf.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(iconResID), null, null, null);
        // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        tvConf.setMovementMethod(LinkMovementMethod.getInstance());
        tvConf.setText(builder);
    }

    /**
     * Looks up the transfer's session id for the message and asks the IM library to cancel it.
     */
    private void cancelFileTransmit(HistoryMessage chatMessage) {
        //取消文件传输
        String sid = ChatManager.getTempMsgByCM(chatMessage);
        // An empty id cancels nothing. A non-numeric id makes Long.parseLong throw.
        if (!StringUtils.isNull(sid)) {
            long lSid = Long.parseLong(sid);
            // A session id of 0 is skipped, so no cancel request is sent for it.
            if (lSid != 0) {
                ImLibCtrl.imCancelFileReq(lSid);
            }
        }
    }

    /**
     * Accepts an incoming file off the UI thread. It checks free external storage against the
     * announced size and saves under the transfer directory with the sender's name reduced to its
     * last path part.
     */
    private void receiveFile(final Context context, final HistoryMessage chatMessage) {
        // Free-space queries and the accept request run on a new thread so the click returns
        // immediately.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Waits half a second before checking space and accepting.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                //获取sd卡的可用空间
                long freeAvailableSpace = Environment.getExternalStorageDirectory().getFreeSpace();
                // Free space is logged as a readable size. The file is rejected with a toast when
                // the announced size, parsed as a float, is larger than that free space.
                KLog.p("chatAdapter" + "sd卡可用" + Formatter.formatFileSize(context, freeAvailableSpace));

                //可用空间小于文件大小
                if (freeAvailableSpace < Float.parseFloat(chatMessage.getTransferFileSize())) {
                    PcToastUtil.Instance().showCustomShortToast(R.string.device_storage_space_no_enough);
                    return;
                }
                // Only the last component of the sender-supplied name is used. Example:
                // "a/b/report.pdf" becomes "report.pdf", so the file lands directly in the
                // transfer directory rather than at a path the name spells out.
                String transferFileName = baseFileName(chatMessage.getTransferFileName());
                // "." and ".." survive File.getName unchanged and would name a directory rather
                // than a file, so the transfer is abandoned.
                if (".".equals(transferFileName) || "..".equals(transferFileName)) {
                    KLog.p("chatAdapter" + "invalid transfer file name");
                    return;
                }
                // The session id is stored per message id in ChatWindowPreferences and must parse
                // as a long for the accept call.
                String sid = new ChatWindowPreferences().getFileSesionId(chatMessage.get_id());
                ImLibCtrl.imAcceptFileReq(Long.parseLong(sid), true, true, TTPathManager.getTransferFileDir() + transferFileName);
            }
        }).start();

    }

    /**
     * Returns null for null. Otherwise it returns the text after the last separator, as
     * File.getName does.
     */
    private static String baseFileName(String name) {
        if (name == null) {
            return null;
        }
        // Example: "docs/x.txt" gives "x.txt", and "x.txt" is returned unchanged.
        return new File(name).getName();
    }

    /**
     * Opens a received or sent file in the in-app reader chosen by its extension. A missing file,
     * or an extension with no reader, only shows a toast.
     */
    private void openFile(Context context, HistoryMessage chatMessage) {
        File receiveFile = new File(chatMessage.getTransferFilePath());

        // The file must still exist at its stored path, otherwise a toast is shown and nothing
        // opens.
        if (!receiveFile.exists()) {
            PcToastUtil.Instance().showWithBackGround(R.string.file_no_exist, R.drawable.vconf_share_common_background);
            return;
        }

        //需要判断一下文件格式是否可用reader打开
        String readerCls = ReaderManager.getReaderByExt(KFileUtility.getExt(chatMessage.getTransferFilePath()));

        TFragment f = null;
        try {
            // Instantiates the reader fragment by class name. Class.forName throws
            // NullPointerException when no reader is registered for the extension, and that case
            // shows the unsupported-type toast. The other caught exceptions leave f null, which
            // the next check turns into the same toast.
            f = (TFragment) Class.forName(readerCls).newInstance();
        } catch (InstantiationException e1) {
            e1.printStackTrace();
        } catch (IllegalAccessException e1) {
            e1.printStackTrace();
        } catch (ClassNotFoundException e1) {
            e1.printStackTrace();
        } catch (NullPointerException e) {
            PcToastUtil.Instance().showWithBackGround(R.string.not_supported_open_type_file, R.drawable.vconf_share_common_background);
            e.printStackTrace();
            return;
        }
        // Reached with f null after an instantiation, access or class-not-found error.
        if (f == null) {
            PcToastUtil.Instance().showWithBackGround(R.string.not_supported_open_type_file, R.drawable.vconf_share_common_background);
            return;
        }

        Bundle args = new Bundle();
        args.putString("srcFilePath", chatMessage.getTransferFilePath());
        f.setArguments(args);

        // The fragment is placed in the static VConferenceManager.tt before SetOpenFileUI is
        // started, with the source path in its arguments and the file name as an extra.
        VConferenceManager.tt = f;
        Intent i = new Intent(mContext, SetOpenFileUI.class);
        i.putExtra("filename", chatMessage.getTransferFileName());
        context.startActivity(i);
    }

    /**
     * The session id must parse as a long, or Long.parseLong throws before anything is sent.
     */
    private void refuseRecFile(HistoryMessage chatMessage) {
        String sid = new ChatWindowPreferences().getFileSesionId(chatMessage.get_id());
        // The two false flags and the empty path reject the transfer instead of accepting it.
        ImLibCtrl.imAcceptFileReq(Long.parseLong(sid), false, false, "");

        // Marks the pending transfer message as refused after the reject request is sent.
        ChatManager.getTempMsg(sid).setRefuseReceive(true);
    }

    /**
     * Caches the view lookups for one row. Only fields whose views exist in that row's layout are
     * filled, and getView's null checks use this to decide which bindings and listeners apply.
     */
    public static final class ViewHolder {
        // 消息左侧显示组件
        public TextView mNameTextView;

        // 消息中间显示组件(公用)
        public TextView mMsgTextView;
        public TextView mTvDateTime;
        public ImageView mHeadImg;
        public ImageView mIvMsgState;
        public ImageView mIvProgressbar;
        public ImageView mMsgPicImg;

        public SendingImageView mSendMessageStatusImg;
        public LinearLayout mMsgStatusLL;
        public LinearLayout mLlPicSend;
        public RelativeLayout mRlMsgLayout;
        public RelativeLayout mRlSendMsg;
        public TextView mTvPicPercent;
        public TextView mTvPicRecState;

        public TextView mFileNameTextView;
        public TextView mFileSizeTextView;
        public TextView mFileStateTextView;

        public ProgressBar mFileProgressBar;
        public TextView mTvConf;
        public TextView mTvFileControl;
        public TextView mTvRefuse;
        public TextView mTvRecFile;
        public TextView mTvRecControl;
    }
}
