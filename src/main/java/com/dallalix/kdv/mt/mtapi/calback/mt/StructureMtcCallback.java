/*
 * Drives a step-by-step download of an organization structure from REST responses into the local
 * database, with one static handler per response type. Batch handlers parse a response with
 * org.json and Gson, turn names into pinyin and acronyms, and append entities to caches held by
 * the StructureManager singleton. The matching Fin handlers save those caches through the DAO
 * classes, clear them and ask StructureManager to send the next request. The order runs from group
 * name to public groups, their version and users, then user domains, per-domain employee counts,
 * and finally departments and users for each changed domain. A chain ends in
 * updateStructureSuccessed, noNewStructureVersion or updateStructureFailed, or stops on an early
 * return or a JSONException that is only printed; besides the manager's caches, the handlers share
 * the static pubGroupUpdated and currDepartmentId fields.
 */
package com.dallalix.kdv.mt.mtapi.calback.mt;

import com.google.gson.Gson;
import com.dallalix.kdv.mt.mtapi.bean.TMTPublicGroupInfo;
import com.dallalix.kdv.mt.mtapi.bean.TMTPublicGroupUserInfo;
import com.dallalix.kdv.mt.mtapi.bean.TMTPublicGroupUsers;
import com.dallalix.kdv.mt.mtapi.bean.TMTPublicGroups;
import com.dallalix.kdv.mt.mtapi.bean.TMTUserDomainDepartmentInfo;
import com.dallalix.kdv.mt.mtapi.bean.TMTUserDomainDepartments;
import com.dallalix.kdv.mt.mtapi.bean.TMTUserDomainInfo;
import com.dallalix.kdv.mt.mtapi.bean.TMTUserDomains;
import com.dallalix.kdv.mt.mtapi.bean.TMTWbParseKedaDepartment;
import com.dallalix.kdv.mt.mtapi.bean.TMTWbParseKedaDepartmentUsers;
import com.dallalix.kdv.mt.mtapi.bean.TMTWbParseKedaUser;
import com.dallalix.truetouch.structure.StructureBloc;
import com.dallalix.truetouch.structure.StructureDepartment;
import com.dallalix.truetouch.structure.StructureDepartmentDao;
import com.dallalix.truetouch.structure.StructureDomain;
import com.dallalix.truetouch.structure.StructureDomainDao;
import com.dallalix.truetouch.structure.StructureManager;
import com.dallalix.truetouch.structure.StructurePubGroup;
import com.dallalix.truetouch.structure.StructurePubGroupDao;
import com.dallalix.truetouch.structure.StructureUser;
import com.dallalix.truetouch.structure.StructureUserDao;
import com.dallalix.vconf.sdk.log.KLog;
import com.pc.utils.StringUtils;
import com.pc.utils.pingyin.HanziToPinyinHelper;
import com.pc.utils.pingyin.HanziToPinyinHelper.BundleResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * No instance is created by the code here; all state lives in StructureManager and the static
 * fields, so handlers from two downloads running at once would mix their caches and indexes.
 */
public class StructureMtcCallback {

    /**
     * Compared with dwErrorID in parseRestGetGroupRsp, where this value skips the public group
     * steps and goes straight to the user domain download instead of reporting failure.
     */
    public static final int HTTPCODE_RESNOTFOUND = 404;//无资源

    // True when the current run downloaded a new public group version.
    private static boolean pubGroupUpdated = false;

    /**
     * First response of the chain. An error ID of 1000 stores AssParam.basetype as the current
     * group name and requests public groups; 404 requests user domains; any other ID reports
     * failure with true. A null body or a JSONException ends the handler without reporting
     * anything, so no further request is sent.
     */
    public static void parseRestGetGroupRsp(JSONObject bodyJson) {
        if (null == bodyJson) {
            return;
        }

        try {
            JSONObject mainParamJson = bodyJson.getJSONObject("MainParam");
            // A missing MainParam or dwErrorID throws JSONException, which the catch below only
            // prints.
            int dwErrorID = mainParamJson.getInt("dwErrorID");

            StructureManager structureLogic = StructureManager.getInstance();
            if (dwErrorID == 1000) {
                //公司名
                JSONObject basetypeJson = bodyJson.getJSONObject("AssParam");
                // basetype is read as a string here, whereas the version and employee count
                // responses read the same key as an int.
                String curGroupName = basetypeJson.getString("basetype");
                structureLogic.setCurrGroupName(curGroupName);

                //下载公共群组
                StructureManager.getPublicGroupReq();
            } else if (dwErrorID == HTTPCODE_RESNOTFOUND) {
                //下载用户域
                StructureManager.getUserDomainReq();
            } else {
                // The flag given to updateStructureFailed is true in the group, public group and
                // public group version steps and false from the public group user step on; what it
                // changes is decided inside StructureManager.
                structureLogic.updateStructureFailed(true);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles one batch of public groups; it may run several times before
     * parseRestGetPublicGroupFinRsp, and each run appends to the manager's public group cache
     * rather than replacing it.
     */
    public static void parseRestGetPublicGroupRsp(JSONObject bodyJson) {
        if (null == bodyJson) {
            return;
        }

        try {
            JSONObject mainParamJson = bodyJson.getJSONObject("MainParam");
            int dwErrorID = mainParamJson.getInt("dwErrorID");

            StructureManager structureLogic = StructureManager.getInstance();
            if (dwErrorID == 1000) {
                Gson gson = new Gson();
                // AssParam is taken as a raw string and mapped by Gson onto TMTPublicGroups, so
                // the field names in the JSON must match that bean.
                String assParamJson = bodyJson.getString("AssParam");
                TMTPublicGroups publicGroups = gson.fromJson(assParamJson, TMTPublicGroups.class);
                if (null == publicGroups) {
                    return;
                }
                List<TMTPublicGroupInfo> atGroupInfo = publicGroups.atGroupInfo;
                // An empty batch adds nothing and reports no failure; the Fin handler still
                // decides the next step from whatever earlier batches cached.
                if (null == atGroupInfo || atGroupInfo.isEmpty()) {
                    return;
                }

                HanziToPinyinHelper hanziToPinyinHelper = HanziToPinyinHelper.getInstance();
                for (TMTPublicGroupInfo tmtPublicGroupInfo : atGroupInfo) {
                    // Pinyin and acronym are computed from the trimmed name, while the stored name
                    // keeps its original spacing; users, domains and departments below follow the
                    // same pattern.
                    BundleResult bundleResult = hanziToPinyinHelper.getBundleResult(tmtPublicGroupInfo.achName.trim());
                    String namePinyin = bundleResult.getPinyin();
                    String nameAcronym = bundleResult.getAcronym();
                    // Both trailing constructor arguments are 0; parseRestGetPublicGroupVersionRsp
                    // later sets version and user count through setVersion and setUsrNum.
                    StructurePubGroup pubGroup = new StructurePubGroup(tmtPublicGroupInfo.achName, namePinyin, nameAcronym, tmtPublicGroupInfo.achMoid, tmtPublicGroupInfo.achParentMoid, 0, 0);
                    structureLogic.addCurrStructurePubGroup(pubGroup);
                }
                KLog.tp("StructureTest", 2, "某批公共群组缓存完毕");
            } else {
                structureLogic.updateStructureFailed(true);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after the last public group batch and does not read the body. It drops groups whose
     * moid StringUtils.isNull rejects, because later steps match and delete groups by moid. If
     * nothing is left it moves on to user domains; otherwise it asks for the public group version.
     */
    public static void parseRestGetPublicGroupFinRsp(JSONObject bodyJson) {
        KLog.tp("StructureTest", 2, "公共群组下载完毕");
        StructureManager structureLogic = StructureManager.getInstance();
        List<StructurePubGroup> currStructurePubGroups = structureLogic.getCurrStructurePubGroups();
        if (null == currStructurePubGroups || currStructurePubGroups.isEmpty()) {
            StructureManager.getUserDomainReq();
            return;
        }

        // Iterating a copy keeps the loop index tied to the original positions while the live list
        // shrinks. Example with moids [A, null, null, B]: at i=1 it removes position 1, giving [A,
        // null, B] and removedCount 1; at i=2 it removes position 2-1=1, leaving [A, B].
        List<StructurePubGroup> tempPubGroups = new ArrayList<>(currStructurePubGroups);
        boolean isNeedDelSome = false;
        int removedCount = 0;
        for (int i = 0; i < tempPubGroups.size(); i++) {
            StructurePubGroup group = tempPubGroups.get(i);
            if (StringUtils.isNull(group.getMoid())) {
                //已移除的元素会使原列表下标前移
                currStructurePubGroups.remove(i - removedCount);
                removedCount++;
                isNeedDelSome = true;
            }
        }
        // Only when something was removed is the filtered live list handed back to the manager
        // with true, so the cache stays in step with it.
        if (isNeedDelSome) {
            //Moid为空的已移除，更新缓存
            structureLogic.addCurrStructurePubGroups(currStructurePubGroups, true);
        }
        // Every group may have had an empty moid. Requesting a version for no groups would only
        // reach the empty-list return in the version handler, so the chain goes straight to user
        // domains.
        if (currStructurePubGroups.isEmpty()) {
            KLog.tp("StructureTest", 4, "公共群组Moid过滤后为空");
            StructureManager.getUserDomainReq();
            return;
        }

        //获取公共群组版本号
        StructureManager.getPublicGroupVersionReq();
    }

    /**
     * Decides whether public groups need rewriting. The remote version in AssParam.basetype is
     * compared with the version of the first stored group listed in the StructureBloc. Equal
     * versions copy stored user counts onto the current groups and go to user domains. Any other
     * result stamps the remote version on every group, deletes their stored rows and requests
     * public group users.
     */
    public static void parseRestGetPublicGroupVersionRsp(JSONObject bodyJson) {
        if (null == bodyJson) {
            return;
        }

        try {
            JSONObject mainParamJson = bodyJson.getJSONObject("MainParam");
            int dwErrorID = mainParamJson.getInt("dwErrorID");

            StructureManager structureLogic = StructureManager.getInstance();
            if (dwErrorID == 1000) {
                JSONObject basetypeJson = bodyJson.getJSONObject("AssParam");
                int remoteVersion = basetypeJson.getInt("basetype");
                // Cleared on every 1000 response before any early return, so a true left by an
                // earlier run cannot make parseRestGetUserDomainFinRsp report an update that did
                // not happen in this one.
                pubGroupUpdated = false;

                List<StructurePubGroup> currStructurePubGroups = structureLogic.getCurrStructurePubGroups();
                // No next request is sent, so the chain stops here; the Fin handler avoids this
                // case by never requesting a version for an empty list.
                if (null == currStructurePubGroups || currStructurePubGroups.isEmpty()) {
                    //无公共群组数据
                    return;
                }

                StructureBloc structureBloc = structureLogic.getStructureBlocFromDB();
                if (null != structureBloc) {
                    List<String> pubGroupList = structureBloc.getPubGroupList();
                    StructurePubGroupDao structurePubGroupDao = new StructurePubGroupDao();
                    if (null != pubGroupList && !pubGroupList.isEmpty()) {
                        List<StructurePubGroup> pubGroupData = structurePubGroupDao.query(pubGroupList);
                        // Only the first stored group is compared, which works because every group
                        // is saved with the same version stamped in the loop below.
                        StructurePubGroup oldPubGroup = (null == pubGroupData || pubGroupData.isEmpty()) ? null : pubGroupData.get(0);
                        if (null != oldPubGroup) {
                            int localVersion = oldPubGroup.getVersion();
                            if (localVersion == remoteVersion) {
                                //本地与最新版本号相同
                                KLog.tp("StructureTest", 2, "公共群组无需更新！");

                                // Groups with no stored row of the same moid keep the values they
                                // were built with; the Fin handler has already removed groups with
                                // empty moids.
                                for (StructurePubGroup curGroup : currStructurePubGroups) {
                                    for (StructurePubGroup localGroup : pubGroupData) {
                                        if (curGroup.getMoid().equals(localGroup.getMoid())) {
                                            curGroup.setUsrNum(localGroup.getUsrNum());//赋值公共群组人数
                                            curGroup.setVersion(localGroup.getVersion());//赋值公共群组版本号
                                            KLog.tp("StructureTest", 2, "公共群组【" + curGroup.getName() + "】无需更新，人数：【" + curGroup.getUsrNum() + "】");
                                            break;
                                        }
                                    }
                                }

                                //直接下载用户域
                                StructureManager.getUserDomainReq();
                                return;
                            }
                        }
                    }
                }

                //本地不存在或本地与最新版本号不相同
                pubGroupUpdated = true;
                // Stamping one shared version on every group lets later checks compare just the
                // first group.
                for (StructurePubGroup pubGroup : currStructurePubGroups) {
                    pubGroup.setVersion(remoteVersion);
                }
                KLog.tp("StructureTest", 2, "所有公共群组版本号【" + remoteVersion + "】缓存完毕");

                //更新下载进度：缓存公共群组进度
                structureLogic.refreshUIProgress(1);

                // Rows are deleted by moid now, and the new rows are written only in
                // parseRestGetPublicGroupUserFinRsp after all users arrive; stored groups the
                // server no longer returns are removed there instead.
                StructurePubGroupDao structurePubGroupDao = new StructurePubGroupDao();
                for (StructurePubGroup structurePubGroup : currStructurePubGroups) {
                    String moid = structurePubGroup.getMoid();
                    //先删除再保存
                    structurePubGroupDao.delete(moid);
                }

                //获取公共群组人员
                StructureManager.getPublicGroupUserReq();
            } else {
                structureLogic.updateStructureFailed(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles one batch of public group users, tagging each with its group moid and appending it
     * to the manager's user cache. The same cache later holds user domain users, which is why
     * every Fin handler clears it after saving.
     */
    public static void parseRestGetPublicGroupUserRsp(JSONObject bodyJson) {
        if (null == bodyJson) {
            return;
        }

        try {
            JSONObject mainParamJson = bodyJson.getJSONObject("MainParam");
            int dwErrorID = mainParamJson.getInt("dwErrorID");

            StructureManager structureLogic = StructureManager.getInstance();
            if (dwErrorID == 1000) {
                Gson gson = new Gson();
                String assParamJson = bodyJson.getString("AssParam");
                TMTPublicGroupUsers groupUsers = gson.fromJson(assParamJson, TMTPublicGroupUsers.class);
                if (null == groupUsers) {
                    return;
                }
                List<TMTPublicGroupUserInfo> atUserInfo = groupUsers.atUserInfo;
                if (null == atUserInfo || atUserInfo.isEmpty()) {
                    return;
                }

                // The running total grows by the raw batch size and is only logged by
                // parseRestGetPublicGroupUserFinRsp.
                structureLogic.addPubGroupUserCount(atUserInfo.size());

                HanziToPinyinHelper hanziToPinyinHelper = HanziToPinyinHelper.getInstance();
                for (TMTPublicGroupUserInfo userInfo : atUserInfo) {
                    BundleResult bundleResult = hanziToPinyinHelper.getBundleResult(userInfo.achName.trim());
                    String namePinyin = bundleResult.getPinyin();
                    String nameAcronym = bundleResult.getAcronym();
                    StructureUser structureUser = new StructureUser(userInfo.achMoid, userInfo.achGroupMoid, userInfo.achAccount,
                            userInfo.achName, namePinyin, nameAcronym, userInfo.achBrief, userInfo.achE164, userInfo.achEmail, userInfo.achExtNum, userInfo.achJid, userInfo.achMobile,
                            userInfo.achPortrait128, userInfo.achPortrait40, userInfo.achPortrait64, userInfo.achSeat);
                    structureLogic.addCurrPubGroupOrDomainUser(structureUser);
                }
                KLog.tp("StructureTest", 2, "公共群组某批人员缓存完毕");
            } else {
                // A failed batch reports with false, unlike the earlier public group steps.
                structureLogic.updateStructureFailed(false);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves public groups once their users have arrived. It deletes every stored group listed in
     * the StructureBloc, saves all cached users, clears that cache, saves each current group and
     * then requests user domains. With no current groups it does nothing, so no next request is
     * sent.
     */
    public static void parseRestGetPublicGroupUserFinRsp(JSONObject bodyJson) {
        StructureManager structureLogic = StructureManager.getInstance();
        List<StructurePubGroup> currStructurePubGroups = structureLogic.getCurrStructurePubGroups();
        if (null != currStructurePubGroups && !currStructurePubGroups.isEmpty()) {
            StructurePubGroupDao pubGroupDao = new StructurePubGroupDao();

            // Deleting by the stored list also removes groups the server no longer returns, which
            // the per-moid deletion in the version step cannot reach.
            StructureBloc structureBloc = structureLogic.getStructureBlocFromDB();
            if (null != structureBloc) {
                List<String> pubGroupList = structureBloc.getPubGroupList();
                if (null != pubGroupList && !pubGroupList.isEmpty()) {
                    List<StructurePubGroup> pubGroupData = pubGroupDao.query(pubGroupList);
                    for (StructurePubGroup structurePubGroup : pubGroupData) {
                        pubGroupDao.delete(structurePubGroup.getMoid());
                    }
                }
            }

            List<StructureUser> pubGroupUsers = structureLogic.getCurrPubGroupOrDomainUsers();
            StructureUserDao pubGroupUserDao = new StructureUserDao();
            // Users are saved before the user cache is cleared, and the clear must come before the
            // domain steps start appending domain users to the same cache.
            pubGroupUserDao.save(pubGroupUsers);
            //保存完毕后，要清除所有公共群组人员
            structureLogic.clearCurrPubGroupOrDomainUsers();
            KLog.tp("StructureTest", 2, "所有公共群组人员保存数据库完毕");
            KLog.tp("StructureTest", 2, "所有公共群组人数：【" + structureLogic.getPubGroupUserCount() + "】");

            for (StructurePubGroup structurePubGroup : currStructurePubGroups) {
                pubGroupDao.save(structurePubGroup);
            }
            KLog.tp("StructureTest", 2, "所有公共群组保存数据库完毕");

            // Other calls pass getProgress() plus an increment, so the argument is the new
            // progress value; here the public group phase sets it to 5 outright, after the version
            // step set it to 1.
            structureLogic.refreshUIProgress(5);

            //最后请求获取用户域
            StructureManager.getUserDomainReq();
        }
    }

    /**
     * Handles one batch of user domains, keeping each domain's moid, parent, version and group
     * name in the manager's domain cache; parseRestGetUserDomainFinRsp compares those versions
     * with the stored ones.
     */
    public static void parseRestGetUserDomainRsp(JSONObject bodyJson) {
        if (null == bodyJson) {
            return;
        }

        try {
            JSONObject mainParamJson = bodyJson.getJSONObject("MainParam");
            int dwErrorID = mainParamJson.getInt("dwErrorID");

            StructureManager structureLogic = StructureManager.getInstance();
            if (dwErrorID == 1000) {
                Gson gson = new Gson();
                String assParamJson = bodyJson.getString("AssParam");
                TMTUserDomains userDomains = gson.fromJson(assParamJson, TMTUserDomains.class);
                if (null == userDomains) {
                    return;
                }
                List<TMTUserDomainInfo> atUserDomain = userDomains.atUserDomain;
                if (null == atUserDomain || atUserDomain.isEmpty()) {
                    return;
                }

                HanziToPinyinHelper hanziToPinyinHelper = HanziToPinyinHelper.getInstance();
                for (TMTUserDomainInfo domainInfo : atUserDomain) {
                    BundleResult bundleResult = hanziToPinyinHelper.getBundleResult(domainInfo.achName.trim());
                    String namePinyin = bundleResult.getPinyin();
                    String nameAcronym = bundleResult.getAcronym();
                    StructureDomain userDomain = new StructureDomain(domainInfo.achName, namePinyin, nameAcronym, domainInfo.achMoid,
                            domainInfo.achParentId, domainInfo.dwVersion, domainInfo.achGroupName);
                    structureLogic.addCurrStructureDomain(userDomain);
                }
                KLog.tp("StructureTest", 2, "某批用户域缓存完毕");
            } else {
                structureLogic.updateStructureFailed(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after the last user domain batch and chooses the next stage. With no domains, the
     * outcome rests on public groups alone. Otherwise it filters out empty moids, copies user
     * counts from stored domains whose version matches, and lets the first new or changed domain
     * start the employee count requests. If no domain changed, fewer domains than stored means an
     * update; otherwise the public group versions decide.
     */
    public static void parseRestGetUserDomainFinRsp(JSONObject bodyJson) {
        KLog.tp("StructureTest", 2, "所有用户域下载完毕");
        StructureManager structureLogic = StructureManager.getInstance();
        List<StructureDomain> currStructureDomains = structureLogic.getCurrStructureDomains();
        if (null == currStructureDomains || currStructureDomains.isEmpty()) {
            // No domains and no public groups counts as failure; no domains but some groups
            // compares only the group versions.
            List<StructurePubGroup> pubGroups = structureLogic.getCurrStructurePubGroups();
            if (null == pubGroups || pubGroups.isEmpty()) {
                structureLogic.updateStructureFailed(false);
                return;
            }

            // Only the first group is used, since the version step stamped the same version on all
            // of them.
            StructurePubGroup pubGroup = pubGroups.get(0);

            StructureBloc structureBloc = structureLogic.getStructureBlocFromDB();
            if (null != structureBloc) {
                List<String> pubGroupList = structureBloc.getPubGroupList();
                if (null != pubGroupList && !pubGroupList.isEmpty()) {
                    StructurePubGroupDao structurePubGroupDao = new StructurePubGroupDao();
                    List<StructurePubGroup> pubGroupData = structurePubGroupDao.query(pubGroupList);
                    if (null != pubGroupData && !pubGroupData.isEmpty()) {
                        StructurePubGroup oldPubGroup = pubGroupData.get(0);
                        if (null != oldPubGroup) {
                            int remoteVersion = pubGroup.getVersion();
                            int localVersion = oldPubGroup.getVersion();
                            // pubGroupUpdated is checked too because, after the version step found
                            // a new version, parseRestGetPublicGroupUserFinRsp has already saved
                            // the groups with that version. The stored and current versions then
                            // look equal even though the groups were rewritten.
                            if (!pubGroupUpdated && localVersion == remoteVersion) {
                                //本地与最新版本号相同
                                structureLogic.noNewStructureVersion();
                                return;
                            }
                        }
                    }
                }
            }

            //本地不存在或本地与最新版本号不相同
            structureLogic.updateStructureSuccessed();
            return;
        }

        // Same removal pattern as for public groups: the copy keeps original positions while i -
        // removedCount tracks the shifted position in the live list.
        List<StructureDomain> tempDomains = new ArrayList<>();
        tempDomains.addAll(currStructureDomains);
        boolean isNeedDelSome = false;
        int removedCount = 0;
        for (int i = 0; i < tempDomains.size(); i++) {
            StructureDomain domain = tempDomains.get(i);
            if (StringUtils.isNull(domain.getMoid())) {
                //已移除的元素会使原列表下标前移
                currStructureDomains.remove(i - removedCount);
                removedCount++;
                isNeedDelSome = true;
            }
        }
        if (isNeedDelSome) {
            //Moid为空的已移除，更新缓存
            structureLogic.addCurrStructureDomains(currStructureDomains, true);
        }
        if (currStructureDomains.isEmpty()) {
            KLog.tp("StructureTest", 4, "用户域Moid过滤后为空");
            // Decided as when no user domains were returned.
            parseRestGetUserDomainFinRsp(bodyJson);
            return;
        }

        StructureBloc structureBloc = structureLogic.getStructureBlocFromDB();
        // Stays empty when there is no StructureBloc or it lists no domains, in which case every
        // current domain counts as new.
        List<StructureDomain> oldDomains = new ArrayList<>();
        List<String> domainList;
        if (null != structureBloc) {
            domainList = structureBloc.getdomainList();
            if (null != domainList && !domainList.isEmpty()) {
                StructureDomainDao structureDomainDao = new StructureDomainDao();
                oldDomains = structureDomainDao.query(domainList);
            }
        }

        //获取新增或版本升级的用户域企业员工人数
        for (int i = 0; i < currStructureDomains.size(); i++) {
            StructureDomain structureDomain = currStructureDomains.get(i);
            String moid = structureDomain.getMoid();
            // Set only when a stored domain has the same moid and the same version; a matching
            // moid with another version, or no match at all, leaves it false.
            boolean isSameVersion = false;
            if (!oldDomains.isEmpty()) {
                for (StructureDomain oldStructureDomain : oldDomains) {
                    String oldMoid = oldStructureDomain.getMoid();
                    if (moid.equals(oldMoid)) {
                        int newVersion = structureDomain.getVersion();
                        int oldVersion = oldStructureDomain.getVersion();

                        if (newVersion == oldVersion) {//本地与最新版本号相同
                            isSameVersion = true;
                            //无需更新，用户人数赋值
                            structureDomain.setUserNum(oldStructureDomain.getUserNum());
                            KLog.tp("StructureTest", 2, "用户域【" + structureDomain.getName() + "】无需更新，人数：【" + structureDomain.getUserNum() + "】");
                            break;
                        }
                    }
                }
            }

            // Only the first new or changed domain is handled here;
            // parseRestGetCompanyEmployeeCountRsp scans the rest after each count arrives. The
            // new-version index list is emptied before the first request and is read there once
            // all counts are in.
            if (!isSameVersion) {//本地不存在用户域或版本号不同
                //更新下载进度
                structureLogic.refreshUIProgress(structureLogic.getProgress() + 1);

                KLog.tp("StructureTest", 2, "用户域【" + structureDomain.getName() + "】人数准备下载");
                //清除所有新版本用户域索引，准备存入版本号发生变化和本地新增用户域的索引
                structureLogic.clearNewVersionDomainIndexs();

                //获取用户域人数
                structureLogic.getCompanyEmployeeCountReq(moid, i);
                return;
            }
        }

        // Every domain matched its stored version at this point. Fewer current than stored domains
        // means at least one was removed, so the structure counts as updated without looking at
        // public groups; for example, 3 stored and 2 returned unchanged ends in
        // updateStructureSuccessed.
        if (!oldDomains.isEmpty() && currStructureDomains.size() < oldDomains.size()) {
            //本地用户域减少，表示组织架构已更新，不需要比较公共群组版本号
            structureLogic.updateStructureSuccessed();
            return;
        }

        //比较公共群组版本号
        List<StructurePubGroup> pubGroups = structureLogic.getCurrStructurePubGroups();
        // Null when the server returned no public groups; the four combinations below choose
        // between no new version and an update.
        StructurePubGroup pubGroup = null;
        if (null != pubGroups && !pubGroups.isEmpty()) {
            pubGroup = pubGroups.get(0);
        }
        StructurePubGroup oldPubGroup = null;
        if (null != structureBloc) {
            List<String> pubGroupList = structureBloc.getPubGroupList();
            if (null != pubGroupList && !pubGroupList.isEmpty()) {
                StructurePubGroupDao structurePubGroupDao = new StructurePubGroupDao();
                List<StructurePubGroup> oldPubGroups = structurePubGroupDao.query(pubGroupList);
                if (null != oldPubGroups && !oldPubGroups.isEmpty()) {
                    oldPubGroup = oldPubGroups.get(0);
                }
            }
        }
        // No groups on the server or locally means nothing changed; a local group with none on the
        // server means the groups were removed, which is an update.
        if (null == pubGroup) {//服务器没有返回公共群组
            if (null == oldPubGroup) {//本地不存在公共群组
                //表示组织架构无更新
                structureLogic.noNewStructureVersion();
            } else {
                //服务器无公共群组，本地有公共群组，表示组织架构更新
                structureLogic.updateStructureSuccessed();
            }
        } else {//服务器有返回公共群组
            if (null == oldPubGroup) {//本地不存在公共群组
                //表示组织架构更新
                structureLogic.updateStructureSuccessed();
            } else {
                //服务器有公共群组，本地有公共群组，比较公共群组版本号
                int newPubGroupVersion = pubGroup.getVersion();
                int oldPubGroupVersion = oldPubGroup.getVersion();
                // Same reasoning as in the no-domain branch: pubGroupUpdated catches a group
                // rewrite that has already made the stored and remote versions equal.
                if (!pubGroupUpdated && newPubGroupVersion == oldPubGroupVersion) {
                    //表示组织架构无更新
                    structureLogic.noNewStructureVersion();
                } else {
                    //表示组织架构更新
                    structureLogic.updateStructureSuccessed();
                }
            }
        }
    }

    /**
     * Receives the employee count for the domain at getStructureDomainIndex and stores it as that
     * domain's user number. If more domains remain, it continues the version scan of
     * parseRestGetUserDomainFinRsp from the next position and requests the next count. When none
     * remain, it clears the department and user caches and starts downloading departments and
     * users for the first entry of the new-version index list.
     */
    public static void parseRestGetCompanyEmployeeCountRsp(JSONObject bodyJson) {
        if (null == bodyJson) {
            return;
        }

        try {
            JSONObject mainParamJson = bodyJson.getJSONObject("MainParam");
            int dwErrorID = mainParamJson.getInt("dwErrorID");

            StructureManager structureLogic = StructureManager.getInstance();
            if (dwErrorID == 1000) {
                JSONObject basetypeJson = bodyJson.getJSONObject("AssParam");
                int curDomainUserCount = basetypeJson.getInt("basetype");

                List<StructureDomain> newStructureDomains = structureLogic.getCurrStructureDomains();
                int structureDomainIndex = structureLogic.getStructureDomainIndex();
                // An empty domain list or an index outside it ends the handler with no next
                // request.
                if (null == newStructureDomains || newStructureDomains.isEmpty() ||
                        structureDomainIndex < 0 || structureDomainIndex > newStructureDomains.size() - 1) {
                    return;
                }

                StructureDomain curStructureDomain = newStructureDomains.get(structureDomainIndex);
                curStructureDomain.setUserNum(curDomainUserCount);
                KLog.tp("StructureTest", 2, "用户域【" + curStructureDomain.getName() + "】人数【" + curDomainUserCount + "】已缓存");

                StructureDomainDao structureDomainDao = new StructureDomainDao();
                // Moves past the domain just counted; with 3 domains, a count for index 2 makes it
                // 3, which takes the all-counted branch.
                structureDomainIndex++;
                if (structureDomainIndex >= newStructureDomains.size()) {
                    //已下载完所有用户域人数
                    //更新下载进度
                    structureLogic.refreshUIProgress(structureLogic.getProgress() + 2);

                    //清空用户部门和用户
                    structureLogic.clearCurrDomainDeparts();
                    // Both caches are emptied before the first domain's departments and users
                    // start arriving.
                    structureLogic.clearCurrPubGroupOrDomainUsers();

                    //获取新版本用户域索引
                    List<Integer> newVersionDomainIndexs = structureLogic.getNewVersionDomainIndexs();
                    // An empty index list ends here without reporting success or failure.
                    if (newVersionDomainIndexs.isEmpty()) {
                        return;
                    }
                    int newStructureDomainIndex = 0;
                    // Position 0 of the new-version index list selects the first domain to
                    // download.
                    StructureDomain domain = getCurrDownLoadDomain(newVersionDomainIndexs, newStructureDomainIndex, structureLogic
                            .getCurrStructureDomains());
                    if (null == domain) {
                        return;
                    }

                    //删除用户域
                    structureDomainDao.delete(domain.getMoid());

                    // Resolves position 0 again and stops if it no longer leads to this same
                    // domain object.
                    boolean isEnd = checkStructureDomains(structureLogic, domain, newVersionDomainIndexs, newStructureDomainIndex);
                    if (isEnd) {
                        return;
                    }

                    // Starts the combined departments-and-users download, which also resets
                    // currDepartmentId.
                    getUserDomainAllDepartmentsAndUsersReq(structureLogic, domain.getMoid(), newStructureDomainIndex);
                } else {
                    // oldDomains is reloaded from the database on each count response so the scan
                    // below can match stored versions.
                    List<StructureDomain> oldDomains = new ArrayList<>();
                    StructureBloc structureBloc = structureLogic.getStructureBlocFromDB();
                    if (null != structureBloc) {
                        List<String> domainList = structureBloc.getdomainList();
                        if (null != domainList && !domainList.isEmpty()) {
                            oldDomains = structureDomainDao.query(domainList);
                        }
                    }
                    //获取新增或版本升级的用户域企业员工人数
                    for (int i = structureDomainIndex; i < newStructureDomains.size(); i++) {
                        StructureDomain structureDomain = newStructureDomains.get(i);
                        String moid = structureDomain.getMoid();
                        // Same rule as in parseRestGetUserDomainFinRsp: only a stored domain with
                        // equal moid and version lets the count be copied instead of requested.
                        boolean isSameVersion = false;
                        if (!oldDomains.isEmpty()) {
                            for (StructureDomain oldStructureDomain : oldDomains) {
                                String oldMoid = oldStructureDomain.getMoid();
                                if (moid.equals(oldMoid)) {
                                    int newVersion = structureDomain.getVersion();
                                    int oldVersion = oldStructureDomain.getVersion();

                                    if (newVersion == oldVersion) {//本地与最新版本号相同
                                        isSameVersion = true;
                                        //无需更新，用户人数赋值
                                        structureDomain.setUserNum(oldStructureDomain.getUserNum());
                                        KLog.tp("StructureTest", 2, "用户域【" + structureDomain.getName() + "】无需更新，人数：【" + structureDomain.getUserNum() + "】");
                                        break;
                                    }
                                }
                            }
                        }

                        if (!isSameVersion) {//本地不存在用户域或版本号不同
                            KLog.tp("StructureTest", 2, "用户域【" + structureDomain.getName() + "】人数准备下载");
                            //获取用户域人数
                            structureLogic.getCompanyEmployeeCountReq(moid, i);
                            // Only one count is requested at a time; the next response resumes
                            // from the position read back through getStructureDomainIndex.
                            return;
                        }
                    }

                    //已下载完所有用户域人数
                    structureLogic.setProgress(structureLogic.getProgress() + 2);

                    //清空用户部门和用户
                    structureLogic.clearCurrDomainDeparts();
                    structureLogic.clearCurrPubGroupOrDomainUsers();

                    //获取新版本用户域索引
                    List<Integer> newVersionDomainIndexs = structureLogic.getNewVersionDomainIndexs();
                    if (newVersionDomainIndexs.isEmpty()) {
                        return;
                    }
                    //准备下载用户域
                    int newStructureDomainIndex = 0;
                    // Mirrors the all-counted branch above: position 0 of the index list is
                    // resolved, deleted from the database, checked and requested.
                    StructureDomain domain = getCurrDownLoadDomain(newVersionDomainIndexs, newStructureDomainIndex, structureLogic
                            .getCurrStructureDomains());
                    if (null == domain) {
                        return;
                    }

                    //删除用户域
                    structureDomainDao.delete(domain.getMoid());

                    boolean isEnd = checkStructureDomains(structureLogic, domain, newVersionDomainIndexs, newStructureDomainIndex);
                    if (isEnd) {
                        return;
                    }

                    getUserDomainAllDepartmentsAndUsersReq(structureLogic, domain.getMoid(), newStructureDomainIndex);
                }
            } else {
                structureLogic.updateStructureFailed(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the department id last added by parseRestGetUserDomainDepartmentsAndUsersRsp, so
     * consecutive responses for the same department add it only once; for ids 5, 5, 7 the
     * departments 5 and 7 are added. -1 is the value before any department of the current domain.
     */
    private static int currDepartmentId = -1;
    /**
     * Resets currDepartmentId before asking the manager for a domain's departments and users, so
     * the first department of each domain is compared against -1 rather than the previous domain's
     * last department.
     */
    private static void getUserDomainAllDepartmentsAndUsersReq(StructureManager structureLogic, String moid, int newStructureDomainIndex) {
        currDepartmentId = -1;
        //准备下载用户域
        //获取用户域所有部门和人员
        structureLogic.getUserDomainAllDepartmentsAndUsersReq(moid, newStructureDomainIndex);
    }

    /**
     * Handles one response of the combined download: a single department under
     * tMTWbParse_Keda_Department_Api and its users under tMTWbParse_Keda_departmentUsers_Api, with
     * the error ID under tRestErrorInfo_Api instead of MainParam. Both are attached to the domain
     * found at getNewStructureDomainIndex in the new-version index list.
     */
    public static void parseRestGetUserDomainDepartmentsAndUsersRsp(JSONObject bodyJson) {
        if (null == bodyJson) {
            return;
        }

        try {
            JSONObject mainParamJson = bodyJson.getJSONObject("tRestErrorInfo_Api");
            int dwErrorID = mainParamJson.getInt("dwErrorID");

            StructureManager structureLogic = StructureManager.getInstance();
            if (dwErrorID == 1000) {
                Gson gson = new Gson();

                String departmentInfoJson = bodyJson.getString("tMTWbParse_Keda_Department_Api");
                TMTWbParseKedaDepartment departmentInfo = gson.fromJson(departmentInfoJson, TMTWbParseKedaDepartment.class);
                if (null == departmentInfo) {
                    return;
                }
                List<Integer> newVersionDomainIndexs = structureLogic.getNewVersionDomainIndexs();
                int newStructureDomainIndex = structureLogic.getNewStructureDomainIndex();
                // The domain is resolved from the manager's state, not from the response, so this
                // relies on the index set when the request was sent.
                StructureDomain domain = getCurrDownLoadDomain(newVersionDomainIndexs, newStructureDomainIndex,
                        structureLogic.getCurrStructureDomains());
                if (null == domain) {
                    return;
                }
                if (departmentInfo.dwDepartmentId != currDepartmentId) {
                    currDepartmentId = departmentInfo.dwDepartmentId;
                    HanziToPinyinHelper hanziToPinyinHelper = HanziToPinyinHelper.getInstance();
                    BundleResult bundleResult = hanziToPinyinHelper.getBundleResult(departmentInfo.achDepartmentName.trim());
                    String namePinyin = bundleResult.getPinyin();
                    String nameAcronym = bundleResult.getAcronym();
                    // The department moid is passed as an empty string here, whereas the
                    // departments-only response passes achMoid.
                    StructureDepartment domainDepart = new StructureDepartment(departmentInfo.achDepartmentName, namePinyin, nameAcronym,
                            "", departmentInfo.dwDepartmentId, departmentInfo.dwParentId, domain.getMoid());
                    structureLogic.addCurrDomainDepart(domainDepart);
                }

                String pubGroupUserInfoJson = bodyJson.getString("tMTWbParse_Keda_departmentUsers_Api");
                TMTWbParseKedaDepartmentUsers departmentUserInfo = gson.fromJson(pubGroupUserInfoJson, TMTWbParseKedaDepartmentUsers.class);
                // A department without users still gets its department record; missing or empty
                // user data is skipped.
                if (null != departmentUserInfo) {
                    TMTWbParseKedaUser[] atUserInfo = departmentUserInfo.atUser;
                    if (null != atUserInfo && atUserInfo.length != 0) {
                        HanziToPinyinHelper hanziToPinyinHelper = HanziToPinyinHelper.getInstance();
                        for (TMTWbParseKedaUser tmtWbParseKedaUser : atUserInfo) {
                            BundleResult bundleResult = hanziToPinyinHelper.getBundleResult(tmtWbParseKedaUser.achName.trim());
                            String namePinyin = bundleResult.getPinyin();
                            String nameAcronym = bundleResult.getAcronym();
                            // Each user gets its department id and the domain moid, which links it
                            // to the departments saved in the same Fin step.
                            StructureUser structureUser = new StructureUser(tmtWbParseKedaUser.achMoid, tmtWbParseKedaUser.achAccount, tmtWbParseKedaUser.achName,
                                    namePinyin, nameAcronym, tmtWbParseKedaUser.achBrief, tmtWbParseKedaUser.achDeviceType, tmtWbParseKedaUser.achE164,
                                    tmtWbParseKedaUser.achEmail, tmtWbParseKedaUser.achExtNum, tmtWbParseKedaUser.achJid, tmtWbParseKedaUser.achMobile,
                                    tmtWbParseKedaUser.achPortrait128, tmtWbParseKedaUser.achPortrait40, tmtWbParseKedaUser.achPortrait64,
                                    tmtWbParseKedaUser.achSeat, tmtWbParseKedaUser.dwDepartmentID, domain.getMoid());
                            structureLogic.addCurrPubGroupOrDomainUser(structureUser);
                        }
                    }
                }

                KLog.tp("StructureTest", 2, "用户域【" + domain.getName() + "】某批部门和人员缓存完毕");
            } else {
                structureLogic.updateStructureFailed(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves one domain fetched by the combined download: departments in chunks of 1000, then users
     * in chunks of 1000, then the domain row. Progress advances by shares of
     * getCurrDomainAllProgress that add up to 0.11 + 0.13 + 0.76 = 1. Afterwards it reports
     * success after the last new-version domain, or deletes and requests the next one.
     */
    public static void parseRestGetUserDomainDepartmentsAndUsersFinRsp(JSONObject bodyJson) {
        StructureManager structureLogic = StructureManager.getInstance();
        List<StructureDomain> newStructureDomains = structureLogic.getCurrStructureDomains();
        int newStructureDomainIndex = structureLogic.getNewStructureDomainIndex();
        List<Integer> newVersionDomainIndexs = structureLogic.getNewVersionDomainIndexs();
        StructureDomain domain = getCurrDownLoadDomain(newVersionDomainIndexs, newStructureDomainIndex, newStructureDomains);
        if (null == domain) {
            return;
        }

        //当前用户域所有可变进度
        float currDomainAllProgress = structureLogic.getCurrDomainAllProgress(domain);

        //更新下载进度，缓存部门数据
        structureLogic.refreshUIProgress(structureLogic.getProgress() + (int) (0.11F * currDomainAllProgress));

        //保存部门数据库
        List<StructureDepartment> currDomainDeparts = structureLogic.getCurrDomainDeparts();
        KLog.tp("StructureTest", 2, "用户域【" + domain.getName() + "】部门总数【" + currDomainDeparts.size() + "】");
        StructureDepartmentDao structureDepartmentDao = new StructureDepartmentDao();
        int departCount = currDomainDeparts.size();
        int departSaveSpaceMaxSize = 1000;
        //最后一批（可能不足一整批或为空）在循环结束后保存
        int departBatchSaveCount = (departCount - 1) / departSaveSpaceMaxSize;
        for (int k = 1; k <= departBatchSaveCount; k++) {
            // If the cache size differs from the count taken at the start, saving stops at once:
            // later chunks stay unsaved, the cache is not cleared and no next request is sent.
            if (departCount != structureLogic.getCurrDomainDepartsSize()) {
                return;
            }
            // subList returns views of the cached list; chunk k covers positions (k - 1) * 1000 up
            // to but not including k * 1000.
            List<StructureDepartment> smallPartialDomainDeparts = currDomainDeparts.subList((k - 1) * departSaveSpaceMaxSize, k * departSaveSpaceMaxSize);
            structureDepartmentDao.save(smallPartialDomainDeparts);

            float domainDepartNums = departSaveSpaceMaxSize;
            float domainDepartCounts = departCount;
            // Each full chunk adds its share of 13 percent of the domain's progress; with 2500
            // departments and a domain share of 20 this is 0.13 * 20 * 1000 / 2500 = 1.04,
            // truncated to 1.
            structureLogic.refreshUIProgress(structureLogic.getProgress() + (int) (0.13F * currDomainAllProgress * domainDepartNums / domainDepartCounts));
        }
        if (departCount != structureLogic.getCurrDomainDepartsSize()) {
            return;
        }
        int departLeftCount = departCount - departBatchSaveCount * departSaveSpaceMaxSize;
        List<StructureDepartment> lastPartialDomainDeparts = currDomainDeparts.subList(departBatchSaveCount * departSaveSpaceMaxSize, departCount);
        structureDepartmentDao.save(lastPartialDomainDeparts);

        // The final chunk adds the remaining share; 500 of 2500 with share 20 gives 0.52,
        // truncated to 0. With no departments the float expression is 0 / 0, NaN, which casts to
        // 0, so nothing is added and nothing is thrown.
        structureLogic.refreshUIProgress(structureLogic.getProgress() + (int) (0.13F * currDomainAllProgress * departLeftCount / departCount));
        //保存完毕后，要清除所有用户域部门
        structureLogic.clearCurrDomainDeparts();

        KLog.tp("StructureTest", 2, "用户域【" + domain.getName() + "】部门数据保存数据库完毕");

        // The user cache filled with this domain's users during the same download that brought the
        // departments.
        List<StructureUser> allDepartUsers = structureLogic.getCurrPubGroupOrDomainUsers();
        KLog.tp("StructureTest", 2, "用户域【" + domain.getName() + "】人员总数【" + allDepartUsers.size() + "】");
        StructureUserDao structureUserDao = new StructureUserDao();
        int userCount = allDepartUsers.size();
        int userSaveSpaceMaxSize = 1000;
        //最后一批（可能不足一整批或为空）在循环结束后保存
        int userBatchSaveCount = (userCount - 1) / userSaveSpaceMaxSize;
        for (int i = 1; i <= userBatchSaveCount; i++) {
            if (userCount != structureLogic.getCurrPubGroupOrDomainUsersSize()) {
                return;
            }
            List<StructureUser> smallPartialUsers = allDepartUsers.subList((i - 1) * userSaveSpaceMaxSize, i * userSaveSpaceMaxSize);
            structureUserDao.save(smallPartialUsers);

            float domainUserNums = userSaveSpaceMaxSize;
            float domainUsersCounts = userCount;
            // Users carry the largest share, 76 percent of the domain's progress, spread over the
            // chunks in proportion to their size.
            structureLogic.refreshUIProgress(structureLogic.getProgress() + (int) (0.76F * currDomainAllProgress * domainUserNums / domainUsersCounts));
        }

        if (userCount != structureLogic.getCurrPubGroupOrDomainUsersSize()) {
            return;
        }
        int userLeftCount = userCount - userBatchSaveCount * userSaveSpaceMaxSize;
        List<StructureUser> lastPartialUsers = allDepartUsers.subList(userBatchSaveCount * userSaveSpaceMaxSize, userCount);
        structureUserDao.save(lastPartialUsers);

        structureLogic.refreshUIProgress(structureLogic.getProgress() + (int) (0.76F * currDomainAllProgress * userLeftCount / userCount));
        //保存完毕后，要清除所有用户域人员
        structureLogic.clearCurrPubGroupOrDomainUsers();
        KLog.tp("StructureTest", 2, "用户域【" + domain.getName() + "】人员保存数据库完毕");

        StructureDomainDao structureDomainDao = new StructureDomainDao();
        // The domain row is written only after its departments and users, and its old row was
        // deleted before the download began, so a download that stops part way leaves no stored
        // row for it.
        structureDomainDao.save(domain);
        KLog.tp("StructureTest", 2, "用户域【" + domain.getName() + "】数据保存数据库完毕");

        // newStructureDomainIndex is a position in the new-version index list; once it reaches the
        // last entry, every changed domain has been saved.
        if (newStructureDomainIndex + 1 >= newVersionDomainIndexs.size()) {
            structureLogic.updateStructureSuccessed();
            return;
        }

        // The next domain is resolved from the same lists, deleted from the database and requested
        // through the combined download again.
        domain = getCurrDownLoadDomain(newVersionDomainIndexs, newStructureDomainIndex + 1, newStructureDomains);
        if (null == domain) {
            return;
        }
        //删除用户域
        structureDomainDao.delete(domain.getMoid());

        // Stops if position + 1 no longer resolves to the same domain object.
        boolean isEnd = checkStructureDomains(structureLogic, domain, newVersionDomainIndexs, newStructureDomainIndex + 1);
        if (isEnd) {
            return;
        }

        getUserDomainAllDepartmentsAndUsersReq(structureLogic, domain.getMoid(), newStructureDomainIndex + 1);
    }

    /**
     * 获取用户域所有部门列表
     *
     * @param bodyJson
     */
    public static void parseRestGetUserDomainDepartmentsRsp(JSONObject bodyJson) {
        if (null == bodyJson) {
            return;
        }

        try {
            // This response uses MainParam and AssParam like the earlier steps, unlike the
            // combined departments-and-users response.
            JSONObject mainParamJson = bodyJson.getJSONObject("MainParam");
            int dwErrorID = mainParamJson.getInt("dwErrorID");

            StructureManager structureLogic = StructureManager.getInstance();
            if (dwErrorID == 1000) {
                Gson gson = new Gson();
                String assParamJson = bodyJson.getString("AssParam");
                TMTUserDomainDepartments userDomainDepartments = gson.fromJson(assParamJson, TMTUserDomainDepartments.class);
                if (null == userDomainDepartments) {
                    return;
                }

                // One batch of departments for the domain being downloaded through the separate
                // departments and users requests; each is appended to the department cache with
                // its own moid and the domain's moid.
                TMTUserDomainDepartmentInfo[] atUserDomainDept = userDomainDepartments.atUserDomainDept;
                if (null == atUserDomainDept || atUserDomainDept.length == 0) {
                    return;
                }

                List<Integer> newVersionDomainIndexs = structureLogic.getNewVersionDomainIndexs();
                int newStructureDomainIndex = structureLogic.getNewStructureDomainIndex();
                StructureDomain domain = getCurrDownLoadDomain(newVersionDomainIndexs, newStructureDomainIndex,
                        structureLogic.getCurrStructureDomains());
                if (null == domain) {
                    return;
                }

                HanziToPinyinHelper hanziToPinyinHelper = HanziToPinyinHelper.getInstance();
                for (TMTUserDomainDepartmentInfo domainDepartInfo : atUserDomainDept) {
                    BundleResult bundleResult = hanziToPinyinHelper.getBundleResult(domainDepartInfo.achDepartmentName.trim());
                    String namePinyin = bundleResult.getPinyin();
                    String nameAcronym = bundleResult.getAcronym();
                    StructureDepartment domainDepart = new StructureDepartment(domainDepartInfo.achDepartmentName, namePinyin, nameAcronym,
                            domainDepartInfo.achMoid, domainDepartInfo.dwDepartmentId, domainDepartInfo.dwParentId, domain.getMoid());
                    structureLogic.addCurrDomainDepart(domainDepart);
                }

                KLog.tp("StructureTest", 2, "用户域【" + domain.getName() + "】某批部门缓存完毕");
            } else {
                structureLogic.updateStructureFailed(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the departments fetched by the separate departments request, then empties the user
     * cache and requests all users of the same domain, whose responses go to
     * parseRestGetAllUserDomainUserRsp. Its progress shares of 0.02 and 0.13, together with 0.09
     * and 0.76 from parseRestGetAllUserDomainUserFinRsp, add up to 1 for the domain.
     */
    public static void parseRestGetUserDomainDepartmentsFinRsp(JSONObject bodyJson) {
        StructureManager structureLogic = StructureManager.getInstance();
        List<StructureDomain> newStructureDomains = structureLogic.getCurrStructureDomains();
        int newStructureDomainIndex = structureLogic.getNewStructureDomainIndex();
        StructureDomain domain = getCurrDownLoadDomain(structureLogic.getNewVersionDomainIndexs(), newStructureDomainIndex, newStructureDomains);
        if (null == domain) {
            return;
        }

        //当前用户域所有可变进度
        float currDomainAllProgress = structureLogic.getCurrDomainAllProgress(domain);

        //更新下载进度
        structureLogic.refreshUIProgress(structureLogic.getProgress() + (int) (0.02F * currDomainAllProgress));

        //保存部门数据库
        List<StructureDepartment> currDomainDeparts = structureLogic.getCurrDomainDeparts();
        KLog.tp("StructureTest", 2, "用户域【" + domain.getName() + "】部门总数【" + currDomainDeparts.size() + "】");
        StructureDepartmentDao structureDepartmentDao = new StructureDepartmentDao();
        int departCount = currDomainDeparts.size();
        int departSaveSpaceMaxSize = 1000;
        //最后一批（可能不足一整批或为空）在循环结束后保存
        int departBatchSaveCount = (departCount - 1) / departSaveSpaceMaxSize;
        for (int i = 1; i <= departBatchSaveCount; i++) {
            if (departCount != structureLogic.getCurrDomainDepartsSize()) {
                return;
            }
            List<StructureDepartment> smallPartialDomainDeparts = currDomainDeparts.subList((i - 1) * departSaveSpaceMaxSize, i * departSaveSpaceMaxSize);
            structureDepartmentDao.save(smallPartialDomainDeparts);

            float domainDepartNums = departSaveSpaceMaxSize;
            float domainDepartCounts = departCount;
            structureLogic.refreshUIProgress(structureLogic.getProgress() + (int) (0.13F * currDomainAllProgress * domainDepartNums / domainDepartCounts));
        }
        if (departCount != structureLogic.getCurrDomainDepartsSize()) {
            return;
        }
        int departLeftCount = departCount - departBatchSaveCount * departSaveSpaceMaxSize;
        List<StructureDepartment> lastPartialDomainDeparts = currDomainDeparts.subList(departBatchSaveCount * departSaveSpaceMaxSize, departCount);
        structureDepartmentDao.save(lastPartialDomainDeparts);

        structureLogic.refreshUIProgress(structureLogic.getProgress() + (int) (0.13F * currDomainAllProgress * departLeftCount / departCount));
        //保存完毕后，要清除所有用户域部门
        structureLogic.clearCurrDomainDeparts();
        KLog.tp("StructureTest", 2, "用户域【" + domain.getName() + "】部门数据保存数据库完毕");

        //清空本次下载的用户域人员，准备下载
        structureLogic.clearCurrPubGroupOrDomainUsers();

        //下载当前用户域人员
        StructureManager.getAllUserDomainUserReq(domain.getMoid());
    }

    /**
     * One batch of users for the domain at getNewStructureDomainIndex, read from AssParam; each
     * user keeps its department id and the domain moid.
     */
    public static void parseRestGetAllUserDomainUserRsp(JSONObject bodyJson) {
        if (null == bodyJson) {
            return;
        }

        try {
            JSONObject mainParamJson = bodyJson.getJSONObject("MainParam");
            int dwErrorID = mainParamJson.getInt("dwErrorID");

            StructureManager structureLogic = StructureManager.getInstance();
            if (dwErrorID == 1000) {
                Gson gson = new Gson();
                String assParamJson = bodyJson.getString("AssParam");
                TMTWbParseKedaDepartmentUsers userDomainUsers = gson.fromJson(assParamJson, TMTWbParseKedaDepartmentUsers.class);
                if (null == userDomainUsers) {
                    return;
                }

                TMTWbParseKedaUser[] atUser = userDomainUsers.atUser;
                if (null == atUser || atUser.length == 0) {
                    return;
                }

                List<Integer> newVersionDomainIndexs = structureLogic.getNewVersionDomainIndexs();
                int newStructureDomainIndex = structureLogic.getNewStructureDomainIndex();
                StructureDomain domain = getCurrDownLoadDomain(newVersionDomainIndexs, newStructureDomainIndex,
                        structureLogic.getCurrStructureDomains());
                if (null == domain) {
                    return;
                }

                HanziToPinyinHelper hanziToPinyinHelper = HanziToPinyinHelper.getInstance();
                for (TMTWbParseKedaUser userInfo : atUser) {
                    BundleResult bundleResult = hanziToPinyinHelper.getBundleResult(userInfo.achName.trim());
                    String namePinyin = bundleResult.getPinyin();
                    String nameAcronym = bundleResult.getAcronym();
                    StructureUser structureUser = new StructureUser(userInfo.achMoid, userInfo.achAccount, userInfo.achName,
                            namePinyin, nameAcronym, userInfo.achBrief, userInfo.achDeviceType, userInfo.achE164,
                            userInfo.achEmail, userInfo.achExtNum, userInfo.achJid, userInfo.achMobile,
                            userInfo.achPortrait128, userInfo.achPortrait40, userInfo.achPortrait64,
                            userInfo.achSeat, userInfo.dwDepartmentID, domain.getMoid());
                    structureLogic.addCurrPubGroupOrDomainUser(structureUser);
                }
                KLog.tp("StructureTest", 2, "用户域【" + domain.getName() + "】某批人员缓存完毕");
            } else {
                structureLogic.updateStructureFailed(false);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the users fetched by parseRestGetAllUserDomainUserRsp in chunks of 1000, then the
     * domain row. It then reports success, or moves to the next new-version domain through the
     * separate departments request.
     */
    public static void parseRestGetAllUserDomainUserFinRsp(JSONObject bodyJson) {
        StructureManager structureLogic = StructureManager.getInstance();
        List<StructureDomain> newStructureDomains = structureLogic.getCurrStructureDomains();
        int newStructureDomainIndex = structureLogic.getNewStructureDomainIndex();
        List<Integer> newVersionDomainIndexs = structureLogic.getNewVersionDomainIndexs();
        StructureDomain domain = getCurrDownLoadDomain(newVersionDomainIndexs, newStructureDomainIndex, newStructureDomains);
        if (null == domain) {
            return;
        }

        //当前用户域所有可变进度
        float currDomainAllProgress = structureLogic.getCurrDomainAllProgress(domain);

        //更新下载进度
        structureLogic.refreshUIProgress(structureLogic.getProgress() + (int) (0.09F * currDomainAllProgress));

        //保存人员数据库
        List<StructureUser> allDepartUsers = structureLogic.getCurrPubGroupOrDomainUsers();
        KLog.tp("StructureTest", 2, "用户域【" + domain.getName() + "】人员总数【" + allDepartUsers.size() + "】");
        StructureUserDao structureUserDao = new StructureUserDao();
        int userCount = allDepartUsers.size();
        int userSaveSpaceMaxSize = 1000;
        //最后一批（可能不足一整批或为空）在循环结束后保存
        int userBatchSaveCount = (userCount - 1) / userSaveSpaceMaxSize;
        for (int i = 1; i <= userBatchSaveCount; i++) {
            if (userCount != structureLogic.getCurrPubGroupOrDomainUsersSize()) {
                return;
            }
            List<StructureUser> smallPartialUsers = allDepartUsers.subList((i - 1) * userSaveSpaceMaxSize, i * userSaveSpaceMaxSize);
            structureUserDao.save(smallPartialUsers);

            float domainUserNums = userSaveSpaceMaxSize;
            float domainUsersCounts = userCount;
            structureLogic.refreshUIProgress(structureLogic.getProgress() + (int) (0.76F * currDomainAllProgress * domainUserNums / domainUsersCounts));
        }

        if (userCount != structureLogic.getCurrPubGroupOrDomainUsersSize()) {
            return;
        }
        int userLeftCount = userCount - userBatchSaveCount * userSaveSpaceMaxSize;
        List<StructureUser> lastPartialUsers = allDepartUsers.subList(userBatchSaveCount * userSaveSpaceMaxSize, userCount);
        structureUserDao.save(lastPartialUsers);

        structureLogic.refreshUIProgress(structureLogic.getProgress() + (int) (0.76F * currDomainAllProgress * userLeftCount / userCount));
        //保存完毕后，要清除所有用户域人员
        structureLogic.clearCurrPubGroupOrDomainUsers();
        KLog.tp("StructureTest", 2, "用户域【" + domain.getName() + "】人员保存数据库完毕");

        StructureDomainDao structureDomainDao = new StructureDomainDao();
        structureDomainDao.save(domain);
        KLog.tp("StructureTest", 2, "用户域【" + domain.getName() + "】数据保存数据库完毕");

        if (newStructureDomainIndex + 1 >= newVersionDomainIndexs.size()) {
            structureLogic.updateStructureSuccessed();
            return;
        }

        // Empties the department cache before the next domain's department batches start appending
        // to it.
        structureLogic.clearCurrDomainDeparts();
        domain = getCurrDownLoadDomain(newVersionDomainIndexs, newStructureDomainIndex + 1, newStructureDomains);
        if (null == domain) {
            return;
        }
        //删除用户域
        structureDomainDao.delete(domain.getMoid());

        boolean isEnd = checkStructureDomains(structureLogic, domain, newVersionDomainIndexs, newStructureDomainIndex + 1);
        if (isEnd) {
            return;
        }

        // The next domain continues along the separate path, so its departments arrive at
        // parseRestGetUserDomainDepartmentsRsp rather than the combined handler.
        structureLogic.getUserDomainDepartmentsReq(domain.getMoid(), newStructureDomainIndex + 1);
    }


    /**
     * 校验
     *
     * @param structureLogic
     * @param domain
     * @param newVersionDomainIndexs
     * @param newStructureDomainIndex
     * @return
     */
    private static boolean checkStructureDomains(StructureManager structureLogic, StructureDomain domain, List<Integer> newVersionDomainIndexs, int newStructureDomainIndex) {
        // Returns true, telling the caller to stop, when the position no longer resolves to a
        // domain or resolves to a different object than domain; false lets the caller send the
        // request.
        StructureDomain currDownLoadDomain = getCurrDownLoadDomain(newVersionDomainIndexs, newStructureDomainIndex,
                structureLogic.getCurrStructureDomains());
        if (currDownLoadDomain == null) {
            return true;
        }
        // Compared by reference, so a different object with the same moid also stops the chain.
        if (domain != currDownLoadDomain) {
            return true;
        }
        return false;
    }

    /**
     * Two-step lookup: domainIndex is a position in newVersionDomainIndexs, and the value stored
     * there indexes newStructureDomains. With index list [1, 3] and domains [A, B, C, D], position
     * 1 gives 3 and returns D; position 2 or an empty list gives null.
     */
    private static StructureDomain getCurrDownLoadDomain(List<Integer> newVersionDomainIndexs, int domainIndex, List<StructureDomain> newStructureDomains) {
        if (newVersionDomainIndexs.isEmpty() || domainIndex < 0 ||
                domainIndex > newVersionDomainIndexs.size() - 1) {
            return null;
        }
        if (null == newStructureDomains || newStructureDomains.isEmpty()) {
            return null;
        }
        Integer integer = newVersionDomainIndexs.get(domainIndex);
        // A null entry or a value past the end of the domain list returns null instead of
        // throwing.
        if (null != integer && integer <= newStructureDomains.size() - 1) {
            return newStructureDomains.get(integer);
        }
        return null;
    }
}
