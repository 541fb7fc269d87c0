/*
 * Singleton that runs one fetch of an organization structure for an account uniqueID and keeps the
 * data received during that run. startStructure sets the state to GETTING, clears the working data
 * and, on a new thread, reads and deletes the stored StructureBloc for that ID, arms a 30-minute
 * timeout and sends the first group request. Other code then feeds domains, public groups,
 * departments and users into lists guarded by one fair lock, and ends the run through
 * updateStructureSuccessed, noNewStructureVersion or updateStructureFailed. Each of those returns
 * at once unless the state is GETTING, and each cancels the timer. Progress and end states reach
 * StructureActivity only while it is the current activity, and a pinyin-sorted set of simple users
 * is kept apart and handed out as copies.
 */
package com.dallalix.truetouch.structure;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.dallalix.kdv.mt.mtapi.manager.RmtContactLibCtrl;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.structure.bean.StructureSimpleUser;
import com.dallalix.truetouch.structure.controler.StructureActivity;
import com.dallalix.vconf.sdk.log.KLog;
import com.pc.utils.StringUtils;
import com.pc.utils.pingyin.HanziToPinyinHelper;
import com.pc.utils.pingyin.PinyinComparator;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 名称：StructureManager<br/>
 */
public class StructureManager {

    public static final String TAG = "StructureTest";
    /**
     * Written once, inside getInstance, while holding the class lock.
     */
    private static StructureManager uniqueInstance = null;
    /*************单例-Start*************/

    private StructureManager() {
        simpleUserComparator = new Comparator<StructureSimpleUser>() {
            @Override
            public int compare(StructureSimpleUser structureUserInfo1, StructureSimpleUser structureUserInfo2) {
                // Orders by the pinyin of the trimmed names, so both users need a non-null name
                // for this comparison to run.
                int result = new PinyinComparator(false).compare(
                        HanziToPinyinHelper.getInstance().getBundleResult(structureUserInfo1.name.trim()).getPinyin(),
                        HanziToPinyinHelper.getInstance().getBundleResult(structureUserInfo2.name.trim()).getPinyin());
                if (result == 0) {
                    // Ties on pinyin fall back to moid, so two people whose names read alike both
                    // stay in a TreeSet; only a pair equal in both pinyin and moid collapses to
                    // one entry.
                    return structureUserInfo1.moid.compareTo(structureUserInfo2.moid);
                }
                return result;
            }
        };
        // Built with the shared comparator, so this set and every copy made by getVconfCar sort
        // the same way.
        vconfCar = new TreeSet<StructureSimpleUser>(simpleUserComparator);
    }

    public static StructureManager getInstance() {
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each building an instance.
        if (uniqueInstance == null) {
            synchronized (StructureManager.class) {
                if (uniqueInstance == null) {
                    uniqueInstance = new StructureManager();
                }
            }
        }
        return uniqueInstance;
    }
    /*************单例-End*************/

    /*********全局超时-Start*********/
    public static final int MAX_SAVE_COUNT = 1000;
    /**
     * 30 * 60 * 1000 = 1,800,000 ms, which setTimeOut passes to Timer.schedule.
     */
    private final int STRUCTURE_TIME_OUT = 30 * 60 * 1000;
    /**
     * Non-null only between setTimeOut and cancelTimeOut; the timeout task checks it before
     * failing the run.
     */
    private Timer mTimer;
    /*********全局超时-End*********/

    /*********组织架构更新状态-Start*********/
    private final int STRUCTURE_IDLE = 0;
    private final int STRUCTURE_GETTING = 1;
    private final int STRUCTURE_SUCCESSED = 2;
    private final int STRUCTURE_FAILED = 3;
    /**
     * Only GETTING is ever tested; startStructure sets it, and the end methods replace it with
     * SUCCESSED or FAILED from their worker threads.
     */
    private int structureState = STRUCTURE_IDLE;

    private int getStructureState() {
        return structureState;
    }

    private void setStructureState(int structureState) {
        this.structureState = structureState;
    }

    public boolean isStructureGetting() {
        return (getStructureState() == STRUCTURE_GETTING);
    }
    /*********组织架构更新状态-End*********/

    public static final int UPDATE_SUCCESS_WITHOUT_SAVE = 99;
    /**
     * Progress values on the scale that refreshUIProgress stores; DOMAIN_FIN_PROGRESS is the share
     * that getCurrDomainAllProgress splits across domains by user count.
     */
    public static final int NEW_VERSION_PROGRESS = 1;
    public static final int DOMAIN_FIN_PROGRESS = 90;
    public static final int PUBGROUP_FIN_PROGRESS = 5;

    /***********缓存数据库组织架构信息-Start*********/
    private StructureBloc structureBlocFromDB;

    /**
     * Holds the record that cacheStructureBloc read for the current run; it is null before a run,
     * after clearTmpData, or when no record was stored for the ID.
     */
    public StructureBloc getStructureBlocFromDB() {
        return structureBlocFromDB;
    }
    /***********缓存数据库组织架构信息-End*********/

    /***********数据库组织架构信息和DataSet-Start*********/
    private String currUniqueID;//单点组织架构uniqueID【用以标识当前组织架构版本】
    private String currGroupName;//单点组织架构名称
    private List<StructurePubGroup> currStructurePubGroups;//全局组织架构【当前缓存的公共组】
    private List<StructureDomain> currStructureDomains;//全局组织架构【当前缓存的视频会议域】
    /**
     * Set by getCompanyEmployeeCountReq; clearTmpData resets it to -1.
     */
    private int structureDomainIndex;//视频会议域Index
    /**
     * Grows through addPubGroupUserCount and goes back to 0 only in clearTmpData.
     */
    private int pubGroupUserCount;//公共组用户数

    public static final int DOMAIN_VERSION_ALL_FIN = 2;
    /**
     * These four fractions add up to 0.09 + 0.02 + 0.76 + 0.13 = 1.00.
     */
    public static final float DOMIAN_USER_DOWNLOAD_PROGRESS = 0.09f;
    public static final float DOMIAN_DEPART_DOWNLOAD_PROGRESS = 0.02f;
    public static final float DOMIAN_USER_SAVE_PROGRESS = 0.76f;
    public static final float DOMIAN_DEPART_SAVE_PROGRESS = 0.13f;
    /**
     * Set by both domain department request helpers; clearTmpData leaves it unchanged.
     */
    private int newStructureDomainIndex;//【全部是最新视频会议域版本】组织架构Index
    /**
     * Filled by getCompanyEmployeeCountReq and summed by getCurrDomainAllProgress; adding the same
     * index twice counts that domain's users twice.
     */
    private List<Integer> newVersionDomainIndexs = new ArrayList<>();//【非全部是最新视频会议域版本】组织架构Index
    private List<StructureDepartment> currDomainDeparts = new ArrayList<>();//当前视频会议域的部门
    private List<StructureUser> currPubGroupOrDomainUsers = new ArrayList<>();//当前公共组或者视频会议域的成员
    /***********数据库组织架构信息和DataSet-End*********/

    /***********简单排序组织架构成员-Start*********/
    private Comparator<StructureSimpleUser> simpleUserComparator;
    private TreeSet<StructureSimpleUser> vconfCar;
    /***********简单排序组织架构成员-End*********/

    private final ReentrantLock reentrantLock = new ReentrantLock(true);

    /*****************Bean*****************/
    private void setCurrUniqueID(String currUniqueID) {
        this.currUniqueID = currUniqueID;
    }

    public void setCurrGroupName(String currGroupName) {
        this.currGroupName = currGroupName;
    }

    /**
     * Returns null when no domain has arrived since clearTmpData, and otherwise a new list copied
     * under the lock, so callers can iterate while other threads add; the domain objects
     * themselves are shared, not cloned.
     */
    public List<StructureDomain> getCurrStructureDomains() {
        reentrantLock.lock();
        try {
            if (null == currStructureDomains) {
                return null;
            }
            List<StructureDomain> tmpStructureDomains = new ArrayList<>();
            if (!currStructureDomains.isEmpty()) {
                tmpStructureDomains.addAll(currStructureDomains);
            }
            return tmpStructureDomains;
        } finally {
            reentrantLock.unlock();
        }
    }

    public void addCurrStructureDomain(StructureDomain currStructureDomain) {
        reentrantLock.lock();
        try {
            // The list is created on first add because clearTmpData sets it back to null.
            if (null == currStructureDomains) {
                currStructureDomains = new ArrayList<>();
            }
            currStructureDomains.add(currStructureDomain);
        } finally {
            reentrantLock.unlock();
        }
    }

    public void addCurrStructureDomains(List<StructureDomain> structureDomains, boolean isClear) {
        reentrantLock.lock();
        // The lock is taken before the null test, so a null argument must unlock here; it leaves
        // the list as it was, even when that list is still null.
        if (null == structureDomains) {
            reentrantLock.unlock();
            return;
        }
        try {
            if (null == currStructureDomains) {
                currStructureDomains = new ArrayList<>();
            }
            // With isClear true and an empty argument, the list ends up empty but not null, so
            // getCurrStructureDomains then returns an empty list instead of null.
            if (isClear) {
                currStructureDomains.clear();
            }
            if (!structureDomains.isEmpty()) {
                currStructureDomains.addAll(structureDomains);
            }
        } finally {
            reentrantLock.unlock();
        }
    }

    /**
     * Follows the same null-versus-copy rule as getCurrStructureDomains.
     */
    public List<StructurePubGroup> getCurrStructurePubGroups() {
        reentrantLock.lock();
        try {
            if (null == currStructurePubGroups) {
                return null;
            }
            List<StructurePubGroup> tmpStructurePubGroups = new ArrayList<>();
            if (!currStructurePubGroups.isEmpty()) {
                tmpStructurePubGroups.addAll(currStructurePubGroups);
            }
            return tmpStructurePubGroups;
        } finally {
            reentrantLock.unlock();
        }
    }

    public void addCurrStructurePubGroup(StructurePubGroup currStructurePubGroup) {
        reentrantLock.lock();
        try {
            if (null == currStructurePubGroups) {
                currStructurePubGroups = new ArrayList<>();
            }
            currStructurePubGroups.add(currStructurePubGroup);
        } finally {
            reentrantLock.unlock();
        }
    }

    /**
     * Same flow as addCurrStructureDomains: a null argument changes nothing, and isClear replaces
     * the contents.
     */
    public void addCurrStructurePubGroups(List<StructurePubGroup> structurePubGroups, boolean isClear) {
        reentrantLock.lock();
        if (null == structurePubGroups) {
            reentrantLock.unlock();
            return;
        }
        try {
            if (null == currStructurePubGroups) {
                currStructurePubGroups = new ArrayList<>();
            }
            if (isClear) {
                currStructurePubGroups.clear();
            }
            if (!structurePubGroups.isEmpty()) {
                currStructurePubGroups.addAll(structurePubGroups);
            }
        } finally {
            reentrantLock.unlock();
        }
    }

    public int getStructureDomainIndex() {
        return structureDomainIndex;
    }

    public int getNewStructureDomainIndex() {
        return newStructureDomainIndex;
    }

    public int getPubGroupUserCount() {
        return pubGroupUserCount;
    }

    /**
     * Adds to the running total without the lock; for example, 30 and then 12 give 42 until
     * clearTmpData resets it.
     */
    public void addPubGroupUserCount(int pubGroupUserCount) {
        this.pubGroupUserCount = this.pubGroupUserCount + pubGroupUserCount;
    }

    //--------------------------------------------
    public void clearNewVersionDomainIndexs() {
        reentrantLock.lock();
        try {
            newVersionDomainIndexs.clear();
        } finally {
            reentrantLock.unlock();
        }
    }

    /**
     * Never returns null: it returns an empty or copied list, so callers can call isEmpty
     * directly.
     */
    public List<Integer> getNewVersionDomainIndexs() {
        reentrantLock.lock();
        try {
            List<Integer> tmpNewVersionDomainIndexs = new ArrayList<>();
            if (!newVersionDomainIndexs.isEmpty()) {
                tmpNewVersionDomainIndexs.addAll(newVersionDomainIndexs);
            }
            return tmpNewVersionDomainIndexs;
        } finally {
            reentrantLock.unlock();
        }
    }

    //--------------------------------------------
    public void clearCurrDomainDeparts() {
        reentrantLock.lock();
        try {
            currDomainDeparts.clear();
        } finally {
            reentrantLock.unlock();
        }
    }

    public List<StructureDepartment> getCurrDomainDeparts() {
        reentrantLock.lock();
        try {
            List<StructureDepartment> tmpCurrDomainDeparts = new ArrayList<>();
            if (!currDomainDeparts.isEmpty()) {
                tmpCurrDomainDeparts.addAll(currDomainDeparts);
            }
            return tmpCurrDomainDeparts;
        } finally {
            reentrantLock.unlock();
        }
    }

    public int getCurrDomainDepartsSize() {
        reentrantLock.lock();
        try {
            return currDomainDeparts.size();
        } finally {
            reentrantLock.unlock();
        }
    }

    public void addCurrDomainDepart(StructureDepartment newDepartment) {
        reentrantLock.lock();
        try {
            currDomainDeparts.add(newDepartment);
        } finally {
            reentrantLock.unlock();
        }
    }

    //--------------------------------------------
    public void clearCurrPubGroupOrDomainUsers() {
        reentrantLock.lock();
        try {
            currPubGroupOrDomainUsers.clear();
        } finally {
            reentrantLock.unlock();
        }
    }

    public List<StructureUser> getCurrPubGroupOrDomainUsers() {
        reentrantLock.lock();
        try {
            List<StructureUser> tmpCurrPubGroupOrDomainUsers = new ArrayList<>();
            if (!currPubGroupOrDomainUsers.isEmpty()) {
                tmpCurrPubGroupOrDomainUsers.addAll(currPubGroupOrDomainUsers);
            }
            return tmpCurrPubGroupOrDomainUsers;
        } finally {
            reentrantLock.unlock();
        }
    }

    public int getCurrPubGroupOrDomainUsersSize() {
        reentrantLock.lock();
        try {
            return currPubGroupOrDomainUsers.size();
        } finally {
            reentrantLock.unlock();
        }
    }

    public void addCurrPubGroupOrDomainUser(StructureUser structureUser) {
        reentrantLock.lock();
        try {
            currPubGroupOrDomainUsers.add(structureUser);
        } finally {
            reentrantLock.unlock();
        }
    }
    /*****************Bean*****************/

    /****************UI进度显示**************/
    private int progress;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Stores the value even when another screen is in front, so getProgress still holds the latest
     * value later; nothing is stored once the run has ended.
     */
    public void refreshUIProgress(int progress) {
        if (!isStructureGetting()) {
            return;
        }
        setProgress(progress);
        final FragmentActivity fragmentActivity = AppGlobal.getCurrActivity();
        if (!(fragmentActivity instanceof StructureActivity)) {
            return;
        }
        fragmentActivity.runOnUiThread(() -> {
            // Checked again on the UI thread, because the run may end between posting this task
            // and running it.
            if (!isStructureGetting()) {
                return;
            }
            ((StructureActivity) fragmentActivity).toggleUIState(true, false);
        });
    }

    /**
     * Divides DOMAIN_FIN_PROGRESS among the recorded domains in proportion to their user counts;
     * currStructureDomain must not be null. It returns 0 when no index was recorded, no domain has
     * arrived, or the total is zero.
     */
    public float getCurrDomainAllProgress(StructureDomain currStructureDomain) {
        List<Integer> tmpNewVersionDomainIndexs = getNewVersionDomainIndexs();
        if (tmpNewVersionDomainIndexs.isEmpty()) {
            KLog.tp(TAG, 4, "newVersionDomainIndexs.isEmpty");
            return 0;
        }
        List<StructureDomain> tmpCurrStructureDomains = getCurrStructureDomains();
        if ((null == tmpCurrStructureDomains) || tmpCurrStructureDomains.isEmpty()) {
            KLog.tp(TAG, 4, "currStructureDomains.isEmpty");
            return 0;
        }
        int currStructureDomainSize = tmpCurrStructureDomains.size();
        int allUserNum = 0;

        StructureDomain tmpStructureDomain = null;
        for (Integer domainIndex : tmpNewVersionDomainIndexs) {
            // Recorded indexes that fall outside the current domain list are skipped, not treated
            // as errors.
            if ((domainIndex == null) || (domainIndex < 0) || (domainIndex > currStructureDomainSize - 1)) {
                continue;
            }
            tmpStructureDomain = tmpCurrStructureDomains.get(domainIndex);
            if (null == tmpStructureDomain) {
                continue;
            }
            allUserNum += tmpStructureDomain.getUserNum();
        }
        if (allUserNum == 0) {
            return 0;
        }
        // The 1f forces float division; for example, recorded domains with 300 and 100 users and a
        // current domain of 100 give 100 * 90 / 400 = 22.5.
        float progress = currStructureDomain.getUserNum() * DOMAIN_FIN_PROGRESS * 1f / allUserNum;
        return progress;
    }
    /****************UI进度显示**************/

    /************更新Act-Handler通知-Start***********/
    public void startStructure(final String uniqueID) {
        // Blank IDs are ignored, and a second call during a run only logs and returns.
        if ((uniqueID == null) || uniqueID.trim().isEmpty()) {
            return;
        }
        if (isStructureGetting()) {
            KLog.tp(TAG, 4, "组织架构流程正在进行中...");
            return;
        }
        // Set before any other work, so a second call arriving now already sees GETTING and
        // returns.
        setStructureState(STRUCTURE_GETTING);
        KLog.tp(TAG, 2, "=>【%s】账号的组织架构流程开始!", uniqueID);
        refreshMainStructure(false);

        // Runs on the calling thread before the worker starts, so the worker finds empty lists; it
        // also nulls structureBlocFromDB, so the read in cacheStructureBloc must come after it.
        clearTmpData();//清空数据
        new Thread() {
            @Override
            public void run() {
                cacheStructureBloc(uniqueID);
                setTimeOut();//获取组织架构流程开始计时
                // Set before the first request, so the end methods can find the ID they save
                // under.
                setCurrUniqueID(uniqueID);

                StructureManager.getGroupReq();
            }
        }.start();
    }

    /**
     * Keeps the stored record in memory and then deletes it from the table, so during a run no
     * record exists for the ID until an end method writes one back.
     */
    private void cacheStructureBloc(String uniqueID) {
        if (TextUtils.isEmpty(uniqueID)) {
            return;
        }
        //缓存数据
        StructureBlocDao dao = new StructureBlocDao();
        //先缓存【老的uniqueID】对应的组织架构记录
        structureBlocFromDB = dao.query(uniqueID);
        //然后删除表记录
        dao.delete(uniqueID);
    }

    /**
     * Records which domain is being fetched, both as the current index and in the list used for
     * progress, and then sends the request.
     */
    public void getCompanyEmployeeCountReq(String strUserDomainMoid, int index) {
        //初始化参数
        structureDomainIndex = index;
        reentrantLock.lock();
        try {
            //保存【需要获取组织架构】的视频会议域索引
            newVersionDomainIndexs.add(index);
        } finally {
            reentrantLock.unlock();
        }

        getCompanyEmployeeCountReq(strUserDomainMoid);
    }

    /**
     * Only records the index in newStructureDomainIndex before forwarding; the next method does
     * the same.
     */
    public void getUserDomainDepartmentsReq(String strUserDomainMoid, int index) {
        newStructureDomainIndex = index;
        getUserDomainDepartmentsReq(strUserDomainMoid);
    }

    public void getUserDomainAllDepartmentsAndUsersReq(String strUserDomainMoid, int index) {
        newStructureDomainIndex = index;
        getUserDomainAllDepartmentsAndUsersReq(strUserDomainMoid);
    }

    //*****************限时功能*****************
    private void setTimeOut() {
        // A one-shot task: after 30 minutes it fails the run through updateStructureFailed(false),
        // unless the timer was cancelled or the run has already left GETTING.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if ((mTimer != null) && isStructureGetting()) {
                    KLog.tp(TAG, 4, "<=组织架构更新超时！");
                    updateStructureFailed(false);//超时时间到时

                }
            }
        }, STRUCTURE_TIME_OUT);
    }

    /**
     * Cancelling drops the pending task, and nulling the field lets this run again harmlessly.
     */
    private void cancelTimeOut() {
        if (mTimer == null) {
            return;
        }
        mTimer.cancel();
        mTimer = null;
    }

    public void updateStructureSuccessed() {
        if (!isStructureGetting()) {
            return;
        }
        // Shows progress 99 before the record is saved, while the state is still GETTING so the
        // update is accepted.
        refreshUIProgress(UPDATE_SUCCESS_WITHOUT_SAVE);

        cancelTimeOut();//取消计时
        //缓存Bloc数据
        String currUniqueIDCopy = currUniqueID;
        // Without an ID there is no key to save under, so the method logs and stops here.
        if ((currUniqueIDCopy == null) || currUniqueIDCopy.trim().isEmpty()) {
            KLog.tp(TAG, 4, "currUniqueID丢失或者组织架构版本错误");
            return;
        }

        //公共组moid
        List<String> topLevelPubGroupMoidList = new ArrayList<>();
        // A public group counts as top level when its parent moid is blank or no other group in
        // the list has that moid; for example, A (no parent), B (parent A) and C (parent X,
        // absent) give all [A,B,C] and top [A,C].
        List<String> allPubGroupMoidList = new ArrayList<>();
        List<StructurePubGroup> tmpStructurePubGroups = getCurrStructurePubGroups();
        if ((null != tmpStructurePubGroups) && (!tmpStructurePubGroups.isEmpty())) {
            String tmpMoid = null;
            String tmpParentMoid = null;
            boolean isTopLevel = false;
            for (StructurePubGroup structurePubGroup : tmpStructurePubGroups) {
                tmpMoid = structurePubGroup.getMoid();
                allPubGroupMoidList.add(tmpMoid);
                tmpParentMoid = structurePubGroup.getParentMoid();
                if (StringUtils.isNull(tmpParentMoid)) {//parent为空
                    topLevelPubGroupMoidList.add(tmpMoid);
                    continue;
                }
                isTopLevel = true;
                for (StructurePubGroup parentStructurePubGroup : tmpStructurePubGroups) {
                    // Skipping itself means a group that names its own moid as parent is top
                    // level, unless another group shares that moid.
                    if (parentStructurePubGroup == structurePubGroup) {
                        continue;
                    }
                    if (!tmpParentMoid.equals(parentStructurePubGroup.getMoid())) {
                        continue;
                    }
                    isTopLevel = false;
                    break;
                }
                if (isTopLevel) {//没有找到父亲
                    topLevelPubGroupMoidList.add(tmpMoid);
                }
            }
        }

        // Uses the same top-level rule for domains; each pass compares every item with all the
        // others, so n items cost up to n*(n-1) comparisons.
        List<String> topLevelDomainMoidList = new ArrayList<>();
        List<String> allDomainMoidList = new ArrayList<>();
        List<StructureDomain> tmpStructureDomains = getCurrStructureDomains();
        if ((null != tmpStructureDomains) && (!tmpStructureDomains.isEmpty())) {
            String tmpMoid = null;
            String tmpParentMoid = null;
            boolean isTopLevel = false;
            for (StructureDomain structureDomain : tmpStructureDomains) {
                tmpMoid = structureDomain.getMoid();
                allDomainMoidList.add(tmpMoid);
                tmpParentMoid = structureDomain.getParentMoid();
                if (StringUtils.isNull(tmpParentMoid)) {//parent为空
                    topLevelDomainMoidList.add(tmpMoid);
                    continue;
                }
                isTopLevel = true;
                for (StructureDomain parentStructureDomain : tmpStructureDomains) {
                    if (parentStructureDomain == structureDomain) {
                        continue;
                    }
                    if (!tmpParentMoid.equals(parentStructureDomain.getMoid())) {
                        continue;
                    }
                    isTopLevel = false;
                    break;
                }
                if (isTopLevel) {//没有找到父亲
                    topLevelDomainMoidList.add(tmpMoid);
                }
            }
        }

        new Thread() {
            @Override
            public void run() {
                //更新或缓存数据
                StructureBlocDao dao = new StructureBlocDao();
                // currGroupName is read from the field when this thread runs, while the ID comes
                // from the copy taken earlier.
                StructureBloc structureBloc = new StructureBloc(currUniqueIDCopy, currGroupName, topLevelDomainMoidList, topLevelPubGroupMoidList, allDomainMoidList, allPubGroupMoidList, 0);
                // A -1 result from updateOrSave sends the run down the failure path; the state is
                // still GETTING, so updateStructureFailed goes ahead.
                if (dao.updateOrSave(structureBloc) == -1) {
                    KLog.tp(TAG, 2, "<=【%s】账号的组织架构流程savestructureBloc失败！", currUniqueIDCopy);

                    updateStructureFailed(false);
                    return;
                }
                // The state changes before refreshMainStructure, so the screen gets
                // isStructureGetting() as false together with success.
                setStructureState(STRUCTURE_SUCCESSED);
                KLog.tp(TAG, 2, "<=【%s】账号的组织架构流程更新成功！", currUniqueIDCopy);

                refreshMainStructure(true);
            }
        }.start();
    }

    /**
     * Ends a run that needs no new data by writing back the record that cacheStructureBloc removed
     * at the start.
     */
    public void noNewStructureVersion() {
        if (!isStructureGetting()) {
            return;
        }
        cancelTimeOut();//取消超时监听
        new Thread() {
            @Override
            public void run() {
                // Without a cached record there is nothing to restore, and the table no longer has
                // one, so the run is treated as failed.
                StructureBloc bloc = structureBlocFromDB;
                if (null != bloc) {
                    //更新数据
                    StructureBlocDao dao = new StructureBlocDao();
                    dao.updateOrSave(bloc);
                    setStructureState(STRUCTURE_SUCCESSED);
                    KLog.tp(TAG, 2, "<=组织架构无需更新！");

                    refreshMainStructure(true);
                } else {
                    KLog.tp(TAG, 4, "组织架构无需更新，但是Bloc无数据！");
                    updateStructureFailed(false);
                }
            }
        }.start();
    }

    /**
     * Synchronized on the instance; the state is still GETTING during this method, and it becomes
     * FAILED later on the worker thread.
     */
    public synchronized void updateStructureFailed(final boolean isBlocExist) {
        if (!isStructureGetting()) {
            return;
        }
        cancelTimeOut();//取消超时监听
        new Thread() {
            @Override
            public void run() {
                StructureBloc bloc = structureBlocFromDB;
                // The earlier record is restored only when the caller says one exists and a copy
                // was cached; the screen then refreshes as successful with the old data.
                if (isBlocExist && (null != bloc)) {
                    //更新数据
                    StructureBlocDao dao = new StructureBlocDao();
                    dao.updateOrSave(bloc);
                    setStructureState(STRUCTURE_FAILED);
                    KLog.tp(TAG, 4, "组织架构流程更新失败...");

                    refreshMainStructure(true);
                } else {
                    // No record is written back here, so the table keeps no row for this ID after
                    // the delete in cacheStructureBloc.
                    setStructureState(STRUCTURE_FAILED);
                    KLog.tp(TAG, 4, "组织架构需要重新刷新才能显示...");

                    refreshMainStructure(false);
                }
            }
        }.start();
    }
    //*****************限时功能*****************

    /*****************Refresh-Start***************/
    private void refreshMainStructure(final boolean isSuccess) {
        // Only StructureActivity is told; any other current screen gets no update.
        final FragmentActivity fragmentActivity = AppGlobal.getCurrActivity();
        if (!(fragmentActivity instanceof StructureActivity)) {
            return;
        }
        // isStructureGetting() is read when the UI thread runs this task, not when it is posted.
        fragmentActivity.runOnUiThread(() -> ((StructureActivity) fragmentActivity).toggleUIState(isStructureGetting(), isSuccess));
    }
    /*****************Refresh-End***************/

    private void clearTmpData() {
        // Resets the per-run data under the lock; structureState, newStructureDomainIndex, mTimer
        // and vconfCar are left as they are.
        reentrantLock.lock();
        try {
            currUniqueID = null;//单点组织架构uniqueID
            currGroupName = null;//单点组织架构名称
            currStructurePubGroups = null;//全局组织架构【当前缓存的公共组】
            currStructureDomains = null;//全局组织架构【当前缓存的视频会议域】
            // -1 marks "no domain fetched yet", because 0 is a valid index.
            structureDomainIndex = -1;
            pubGroupUserCount = 0;

            newVersionDomainIndexs.clear();//【非全部是最新视频会议域版本】组织架构Index
            currDomainDeparts.clear();//当前视频会议域的部门
            currPubGroupOrDomainUsers.clear();//当前公共组或者视频会议域的成员

            structureBlocFromDB = null;//缓存数据库组织架构信息

            progress = 0;
        } finally {
            reentrantLock.unlock();
        }
    }

    /***********认证信息更新-Start************/
    /**
     * 数据库中是否存在该uniqueID对应的组织架构记录
     */
    public static boolean dBWithOrgStructure(String uniqueID) {
        // Queries through a new DAO on each call; during a run this returns false for the current
        // ID, because the record was deleted at the start.
        if (TextUtils.isEmpty(uniqueID)) {
            return false;
        }
        StructureBlocDao dao = new StructureBlocDao();
        StructureBloc bloc = dao.query(uniqueID);
        return bloc != null;
    }
    /***********认证信息更新-End************/

    public static void getGroupReq() {
        // These static methods forward straight to RmtContactLibCtrl with the given domain moid
        // and keep no state; the worker in startStructure calls this one to begin a run.
        RmtContactLibCtrl.restGetGroupReq();
    }

    public static void getPublicGroupReq() {
        RmtContactLibCtrl.restGetPublicGroupReq();
    }

    public static void getPublicGroupVersionReq() {
        RmtContactLibCtrl. restGetPublicGroupVersionReq();
    }

    public static void getPublicGroupUserReq() {
        RmtContactLibCtrl.restGetPublicGroupUserReq();
    }

    public static void getUserDomainReq() {
        RmtContactLibCtrl.restGetUserDomainReq();
    }

    public static void getCompanyEmployeeCountReq(String strUserDomainMoid){
        RmtContactLibCtrl.getCompanyEmployeeCountReq(strUserDomainMoid);
    }

    public static void getUserDomainDepartmentsReq(String strUserDomainMoid) {
        RmtContactLibCtrl.restGetUserDomainDepartmentsReq(strUserDomainMoid);
    }

    public static void getAllUserDomainUserReq(String strUserDomainMoid){
        RmtContactLibCtrl.restGetAllUserDomainUserReq(strUserDomainMoid);
    }

    public static void getUserDomainAllDepartmentsAndUsersReq(String strUserDomainMoid){
        RmtContactLibCtrl.getDepartmentAllUserReq(strUserDomainMoid,1);
    }

    /**
     * 获取组织架构中的人员简单信息
     * 排序方式：姓名>moid
     */
    public TreeSet<StructureSimpleUser> getVconfCar(){
        // A new set with the same comparator, so callers can change it without touching the stored
        // set; the user objects themselves are shared.
        TreeSet<StructureSimpleUser> vconfCarNew = new TreeSet<StructureSimpleUser>(simpleUserComparator);
        vconfCarNew.addAll(vconfCar);
        return vconfCarNew;
    }

    /**
     * 设置组织架构中的人员简单信息
     * 排序方式：姓名>moid
     */
    public void setVconfCar(TreeSet<StructureSimpleUser> vconfCar){
        // Copying into the stored set sorts again by the shared comparator, so the argument's own
        // order does not matter; null or empty input leaves the set empty.
        this.vconfCar.clear();
        if(vconfCar !=null && !vconfCar.isEmpty()){
            this.vconfCar.addAll(vconfCar);
        }
    }

    /**
     * Empties the stored set in place; copies already handed out by getVconfCar keep their
     * entries.
     */
    public void clearVconfCar(){
        vconfCar.clear();
    }



    /**
     * Returns the display name, then the E164 number, then ""; a null user gives "".
     * TextUtils.isEmpty treats null and "" alike, but a name of only spaces is returned as it is.
     */
    public static String getName(StructureUser structureUser){
        String name = "";
        if(structureUser == null){
            return  name;
        }
        name = structureUser.getName();
        if(!TextUtils.isEmpty(name)){
            return  name;
        }
        name = structureUser.getE164();
        if(!TextUtils.isEmpty(name)){
            return  name;
        }

       return  "";

    }
}
