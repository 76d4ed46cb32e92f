/*
 * Static entry points the app uses to call its backend. Each method gets the service from the
 * RetrofitHelper singleton, calls one service method with the caller's request, and passes the
 * resulting Observable through either ObjectRespFunc or ArrayRespFunc. It then hands that
 * Observable, together with the caller's MySubcriber, to the inherited static toSubscribe. Every
 * method returns void, so results reach callers only through the subscriber they pass in. The
 * class keeps no state of its own; HOST, also inherited, is shared by the two page-address
 * constants.
 */
package com.zalvolin.cdh.fzsfrz.network;

import com.zalvolin.cdh.projectbase.network.ApiHost;

import java.util.Map;

import okhttp3.MultipartBody;

import rx.Observable;

/**
 * Extending ApiHost is what makes HOST and toSubscribe usable here without qualification. The two
 * constants are plain concatenations of HOST and a relative path, fixed when the class loads, so
 * they only form usable addresses if HOST ends with a path separator.
 */
public class ApiInterface extends ApiHost {
    /**
     * wap注册协议地址
     */
    public static final String WAP_REGISTER_PROTOCOL = HOST + "dollMachine-wap/views/module/xieyi.html";
    /**
     * wap帮助中心地址
     */
    public static final String WAP_FAQ = HOST + "dollMachine-wap/views/module/quest.html";

    /**
     * This is the only method without a separate request map. The extra parameters come from
     * mySubcriber.req, so whatever the subscriber holds in req at call time is sent with the
     * multipart file part. Fill it before calling.
     */
    public static void uploadFile(MultipartBody.Part body, MySubcriber mySubcriber) {
        // The Observable is used as a raw type, so the compiler never checks that the mapper's
        // output matches what the subscriber expects. A mismatch between ObjectRespFunc and the
        // handling code only shows up when the subscriber processes the value.
        Observable ob = RetrofitHelper.getInstance().getService().createUpload(body, mySubcriber.req).map(new ObjectRespFunc());
        // map only wraps the service Observable, so nothing reaches the subscriber until
        // toSubscribe attaches it. Calling toSubscribe last is what ties the request's outcome to
        // mySubcriber.
        toSubscribe(ob, mySubcriber);
    }

    /**
     * Every method from here down repeats the same three steps: call the service method, map,
     * subscribe. To add an endpoint, declare it on the service returned by getService() and copy
     * this shape, choosing the mapper that fits the response.
     */
    public static void getVCode(Map<String, String> req, MySubcriber mySubcriber) {
        // The request map is passed straight to the service method without being copied or checked
        // here. Any required keys, and what happens when the map is empty or null, depend entirely
        // on the service and the server.
        Observable ob = RetrofitHelper.getInstance().getService().createVCode(req).map(new ObjectRespFunc());
        toSubscribe(ob, mySubcriber);
    }

    /**
     * Mobile, third-party and tourist login are three separate service calls with identical
     * wrapping. Nothing here stores a login result, so keeping session data from the response is
     * the subscriber's job.
     */
    public static void loginMobile(Map<String, String> req, MySubcriber mySubcriber) {
        Observable ob = RetrofitHelper.getInstance().getService().createLoginMobile(req).map(new ObjectRespFunc());
        toSubscribe(ob, mySubcriber);
    }

    public static void loginOther(Map<String, String> req, MySubcriber mySubcriber) {
        Observable ob = RetrofitHelper.getInstance().getService().createLoginOther(req).map(new ObjectRespFunc());
        toSubscribe(ob, mySubcriber);
    }

    public static void loginTourist(Map<String, String> req, MySubcriber mySubcriber) {
        Observable ob = RetrofitHelper.getInstance().getService().createLoginTourist(req).map(new ObjectRespFunc());
        toSubscribe(ob, mySubcriber);
    }

    /**
     * Unlike the methods above, this one maps with ArrayRespFunc. A subscriber written for an
     * ObjectRespFunc call will not receive the same kind of value, so subscribers cannot be
     * swapped between the two groups.
     */
    public static void getBannerList(Map<String, String> req, MySubcriber mySubcriber) {
        Observable ob = RetrofitHelper.getInstance().getService().createBannerList(req).map(new ArrayRespFunc());
        toSubscribe(ob, mySubcriber);
    }

    /**
     * The name says list, but this maps with ObjectRespFunc. The mapper choice follows the shape
     * of each server response, not the method name, so check the mapper before reusing a
     * subscriber from another list call.
     */
    public static void getRoomList(Map<String, String> req, MySubcriber mySubcriber) {
        Observable ob = RetrofitHelper.getInstance().getService().createRoomList(req).map(new ObjectRespFunc());
        toSubscribe(ob, mySubcriber);
    }

    /**
     * Start, restart, direction, long direction and catch are independent calls here. Nothing in
     * this class enforces that a game is started before keys are sent, or that calls arrive in
     * order, so any sequencing belongs to the callers.
     */
    public static void startGame(Map<String, String> req, MySubcriber mySubcriber) {
        Observable ob = RetrofitHelper.getInstance().getService().createStartGame(req).map(new ObjectRespFunc());
        toSubscribe(ob, mySubcriber);
    }

    public static void restartGame(Map<String, String> req, MySubcriber mySubcriber) {
        Observable ob = RetrofitHelper.getInstance().getService().createRestartGame(req).map(new ObjectRespFunc());
        toSubscribe(ob, mySubcriber);
    }

    public static void directionKey(Map<String, String> req, MySubcriber mySubcriber) {
        Observable ob = RetrofitHelper.getInstance().getService().createDirectionKey(req).map(new ObjectRespFunc());
        toSubscribe(ob, mySubcriber);
    }

    /**
     * The long-press variant has its own service method, separate from directionKey. Picking the
     * wrong one sends the request to a different endpoint even when the map's contents are
     * identical.
     */
    public static void longDirectionKey(Map<String, String> req, MySubcriber mySubcriber) {
        Observable ob = RetrofitHelper.getInstance().getService().createLongDirectionKey(req).map(new ObjectRespFunc());
        toSubscribe(ob, mySubcriber);
    }

    public static void catchKey(Map<String, String> req, MySubcriber mySubcriber) {
        Observable ob = RetrofitHelper.getInstance().getService().createCatchKey(req).map(new ObjectRespFunc());
        toSubscribe(ob, mySubcriber);
    }

    public static void getRoomWinLog(Map<String, String> req, MySubcriber mySubcriber) {
        Observable ob = RetrofitHelper.getInstance().getService().createRoomWinLog(req).map(new ArrayRespFunc());
        toSubscribe(ob, mySubcriber);
    }

    /**
     * Joining and exiting a room are separate fire-and-forget calls. If a caller issues both
     * quickly, nothing here orders their completion, because each gets its own subscription.
     */
    public static void joinRoom(Map<String, String> req, MySubcriber mySubcriber) {
        Observable ob = RetrofitHelper.getInstance().getService().createJoinRoom(req).map(new ObjectRespFunc());
        toSubscribe(ob, mySubcriber);
    }

    public static void exitRoom(Map<String, String> req, MySubcriber mySubcriber) {
        Observable ob = RetrofitHelper.getInstance().getService().createExitRoom(req).map(new ObjectRespFunc());
        toSubscribe(ob, mySubcriber);
    }

    public static void getCoinLog(Map<String, String> req, MySubcriber mySubcriber) {
        Observable ob = RetrofitHelper.getInstance().getService().createCoinLog(req).map(new ArrayRespFunc());
        toSubscribe(ob, mySubcriber);
    }

    public static void getUserInfo(Map<String, String> req, MySubcriber mySubcriber) {
        Observable ob = RetrofitHelper.getInstance().getService().createUserInfo(req).map(new ObjectRespFunc());
        toSubscribe(ob, mySubcriber);
    }

    public static void getGameLog(Map<String, String> req, MySubcriber mySubcriber) {
        Observable ob = RetrofitHelper.getInstance().getService().createGameLog(req).map(new ArrayRespFunc());
        toSubscribe(ob, mySubcriber);
    }

    public static void inputInviteCode(Map<String, String> req, MySubcriber mySubcriber) {
        Observable ob = RetrofitHelper.getInstance().getService().createInputInviteCode(req).map(new ObjectRespFunc());
        toSubscribe(ob, mySubcriber);
    }

    public static void getCaughtLog(Map<String, String> req, MySubcriber mySubcriber) {
        Observable ob = RetrofitHelper.getInstance().getService().createCaughtLog(req).map(new ArrayRespFunc());
        toSubscribe(ob, mySubcriber);
    }

    public static void getMsgList(Map<String, String> req, MySubcriber mySubcriber) {
        Observable ob = RetrofitHelper.getInstance().getService().createMsgList(req).map(new ArrayRespFunc());
        toSubscribe(ob, mySubcriber);
    }

    public static void getTaskList(Map<String, String> req, MySubcriber mySubcriber) {
        Observable ob = RetrofitHelper.getInstance().getService().createTaskList(req).map(new ArrayRespFunc());
        toSubscribe(ob, mySubcriber);
    }

    /**
     * Game-over notification is just another request. Whether the server treats a repeated call as
     * a duplicate is not decided in this class.
     */
    public static void notifyGameOver(Map<String, String> req, MySubcriber mySubcriber) {
        Observable ob = RetrofitHelper.getInstance().getService().createNotifyGameOver(req).map(new ObjectRespFunc());
        toSubscribe(ob, mySubcriber);
    }

    /**
     * Another list-named call that uses ObjectRespFunc. The same holds for getBoxList,
     * getTicketList and getCouponList further down, so their subscribers must handle the
     * object-mapped form.
     */
    public static void getSignList(Map<String, String> req, MySubcriber mySubcriber) {
        Observable ob = RetrofitHelper.getInstance().getService().createSignList(req).map(new ObjectRespFunc());
        toSubscribe(ob, mySubcriber);
    }

    /**
     * The recharge package list is mapped as an array, while getPayParams below is mapped as an
     * object. A purchase flow that chains the two needs one subscriber of each kind.
     */
    public static void getRechargePkgList(Map<String, String> req, MySubcriber mySubcriber) {
        Observable ob = RetrofitHelper.getInstance().getService().createRechargePkgList(req).map(new ArrayRespFunc());
        toSubscribe(ob, mySubcriber);
    }

    public static void getPayParams(Map<String, String> req, MySubcriber mySubcriber) {
        Observable ob = RetrofitHelper.getInstance().getService().createPayParams(req).map(new ObjectRespFunc());
        toSubscribe(ob, mySubcriber);
    }

    public static void getMyDollList(Map<String, String> req, MySubcriber mySubcriber) {
        Observable ob = RetrofitHelper.getInstance().getService().createMyDollList(req).map(new ArrayRespFunc());
        toSubscribe(ob, mySubcriber);
    }

    public static void getExchangedList(Map<String, String> req, MySubcriber mySubcriber) {
        Observable ob = RetrofitHelper.getInstance().getService().createExchangedList(req).map(new ArrayRespFunc());
        toSubscribe(ob, mySubcriber);
    }

    public static void getOrderList(Map<String, String> req, MySubcriber mySubcriber) {
        Observable ob = RetrofitHelper.getInstance().getService().createOrderList(req).map(new ArrayRespFunc());
        toSubscribe(ob, mySubcriber);
    }

    /**
     * Exchange and order calls each go through a single service method. A failure reaches
     * mySubcriber through the normal subscription path, and this class does not retry anything.
     */
    public static void exchangeCoin(Map<String, String> req, MySubcriber mySubcriber) {
        Observable ob = RetrofitHelper.getInstance().getService().createExchangeCoin(req).map(new ObjectRespFunc());
        toSubscribe(ob, mySubcriber);
    }

    public static void getDeliverDetails(Map<String, String> req, MySubcriber mySubcriber) {
        Observable ob = RetrofitHelper.getInstance().getService().createDeliverDetails(req).map(new ObjectRespFunc());
        toSubscribe(ob, mySubcriber);
    }

    public static void getDefaultAddr(Map<String, String> req, MySubcriber mySubcriber) {
        Observable ob = RetrofitHelper.getInstance().getService().createDefaultAddr(req).map(new ObjectRespFunc());
        toSubscribe(ob, mySubcriber);
    }

    public static void getAddrList(Map<String, String> req, MySubcriber mySubcriber) {
        Observable ob = RetrofitHelper.getInstance().getService().createAddrList(req).map(new ArrayRespFunc());
        toSubscribe(ob, mySubcriber);
    }

    public static void deleteAddr(Map<String, String> req, MySubcriber mySubcriber) {
        Observable ob = RetrofitHelper.getInstance().getService().createDeleteAddr(req).map(new ObjectRespFunc());
        toSubscribe(ob, mySubcriber);
    }

    /**
     * The public name says address, but it delegates to createAllCity. Callers needing the full
     * city data call getAllAddr.
     */
    public static void getAllAddr(Map<String, String> req, MySubcriber mySubcriber) {
        Observable ob = RetrofitHelper.getInstance().getService().createAllCity(req).map(new ArrayRespFunc());
        toSubscribe(ob, mySubcriber);
    }

    public static void getGameRecordDetails(Map<String, String> req, MySubcriber mySubcriber) {
        Observable ob = RetrofitHelper.getInstance().getService().createRecordDetails(req).map(new ObjectRespFunc());
        toSubscribe(ob, mySubcriber);
    }

    /**
     * The appeal reasons come back array-mapped, and submitAppeal is object-mapped. Pair each with
     * the matching subscriber.
     */
    public static void getReasonList(Map<String, String> req, MySubcriber mySubcriber) {
        Observable ob = RetrofitHelper.getInstance().getService().createReasonList(req).map(new ArrayRespFunc());
        toSubscribe(ob, mySubcriber);
    }

    public static void submitAppeal(Map<String, String> req, MySubcriber mySubcriber) {
        Observable ob = RetrofitHelper.getInstance().getService().createSubmitAppeal(req).map(new ObjectRespFunc());
        toSubscribe(ob, mySubcriber);
    }

    /**
     * The wrapper is named createAddr, while the service method it calls is createAddAddr. Do not
     * confuse it with the service-side create prefix when searching for the endpoint.
     */
    public static void createAddr(Map<String, String> req, MySubcriber mySubcriber) {
        Observable ob = RetrofitHelper.getInstance().getService().createAddAddr(req).map(new ObjectRespFunc());
        toSubscribe(ob, mySubcriber);
    }

    public static void updateAddr(Map<String, String> req, MySubcriber mySubcriber) {
        Observable ob = RetrofitHelper.getInstance().getService().createUpdateAddr(req).map(new ObjectRespFunc());
        toSubscribe(ob, mySubcriber);
    }

    public static void submitOrder(Map<String, String> req, MySubcriber mySubcriber) {
        Observable ob = RetrofitHelper.getInstance().getService().createSubmitOrder(req).map(new ObjectRespFunc());
        toSubscribe(ob, mySubcriber);
    }

    /**
     * This personal game log, like getGameLog and getCaughtLog, uses ArrayRespFunc. Subscribers
     * for the three log calls can therefore share handling of the mapped value.
     */
    public static void getUserGameLog(Map<String, String> req, MySubcriber mySubcriber) {
        Observable ob = RetrofitHelper.getInstance().getService().createUserGameLog(req).map(new ArrayRespFunc());
        toSubscribe(ob, mySubcriber);
    }

    public static void updateUserInfo(Map<String, String> req, MySubcriber mySubcriber) {
        Observable ob = RetrofitHelper.getInstance().getService().createUpdateUser(req).map(new ObjectRespFunc());
        toSubscribe(ob, mySubcriber);
    }

    public static void checkVersion(Map<String, String> req, MySubcriber mySubcriber) {
        Observable ob = RetrofitHelper.getInstance().getService().createCheckVersion(req).map(new ObjectRespFunc());
        toSubscribe(ob, mySubcriber);
    }

    /**
     * The room-status check is one request per call. Any polling or repetition has to be arranged
     * by the caller, because this method subscribes exactly once.
     */
    public static void checkRoomStatus(Map<String, String> req, MySubcriber mySubcriber) {
        Observable ob = RetrofitHelper.getInstance().getService().createRoomStatus(req).map(new ObjectRespFunc());
        toSubscribe(ob, mySubcriber);
    }

    public static void upVideoNotify(Map<String, String> req, MySubcriber mySubcriber) {
        Observable ob = RetrofitHelper.getInstance().getService().createUpVideoNotify(req).map(new ObjectRespFunc());
        toSubscribe(ob, mySubcriber);
    }

    public static void getHomeDollGrid(Map<String, String> req, MySubcriber mySubcriber) {
        Observable ob = RetrofitHelper.getInstance().getService().createHomeDollGrid(req).map(new ObjectRespFunc());
        toSubscribe(ob, mySubcriber);
    }

    public static void getDollMachineGrid(Map<String, String> req, MySubcriber mySubcriber) {
        Observable ob = RetrofitHelper.getInstance().getService().createDollMachineGrid(req).map(new ObjectRespFunc());
        toSubscribe(ob, mySubcriber);
    }

    public static void submitRoomSuggest(Map<String, String> req, MySubcriber mySubcriber) {
        Observable ob = RetrofitHelper.getInstance().getService().createRoomSuggest(req).map(new ObjectRespFunc());
        toSubscribe(ob, mySubcriber);
    }

    /**
     * Both rank lists use ArrayRespFunc, as does getRoomCatchRank below. Those three can share
     * list-handling subscribers.
     */
    public static void getCatchRank(Map<String, String> req, MySubcriber mySubcriber) {
        Observable ob = RetrofitHelper.getInstance().getService().createCatchRank(req).map(new ArrayRespFunc());
        toSubscribe(ob, mySubcriber);
    }

    public static void getPayRank(Map<String, String> req, MySubcriber mySubcriber) {
        Observable ob = RetrofitHelper.getInstance().getService().createPayRank(req).map(new ArrayRespFunc());
        toSubscribe(ob, mySubcriber);
    }

    public static void getMyAchievement(Map<String, String> req, MySubcriber mySubcriber) {
        Observable ob = RetrofitHelper.getInstance().getService().createMyAchievement(req).map(new ObjectRespFunc());
        toSubscribe(ob, mySubcriber);
    }

    public static void getMedal(Map<String, String> req, MySubcriber mySubcriber) {
        Observable ob = RetrofitHelper.getInstance().getService().createGetMedal(req).map(new ObjectRespFunc());
        toSubscribe(ob, mySubcriber);
    }

    /**
     * The fault causes are array-mapped and submitTrouble is object-mapped, mirroring the
     * reason-list and appeal pair above.
     */
    public static void getFaultCause(Map<String, String> req, MySubcriber mySubcriber) {
        Observable ob = RetrofitHelper.getInstance().getService().createFaultCause(req).map(new ArrayRespFunc());
        toSubscribe(ob, mySubcriber);
    }

    public static void submitTrouble(Map<String, String> req, MySubcriber mySubcriber) {
        Observable ob = RetrofitHelper.getInstance().getService().createSubmitTrouble(req).map(new ObjectRespFunc());
        toSubscribe(ob, mySubcriber);
    }

    public static void getDollAtlas(Map<String, String> req, MySubcriber mySubcriber) {
        Observable ob = RetrofitHelper.getInstance().getService().createDollAtlas(req).map(new ObjectRespFunc());
        toSubscribe(ob, mySubcriber);
    }

    public static void getPersonalInfo(Map<String, String> req, MySubcriber mySubcriber) {
        Observable ob = RetrofitHelper.getInstance().getService().createPersonalInfo(req).map(new ObjectRespFunc());
        toSubscribe(ob, mySubcriber);
    }

    public static void checkSuggest(Map<String, String> req, MySubcriber mySubcriber) {
        Observable ob = RetrofitHelper.getInstance().getService().createCheckSuggest(req).map(new ObjectRespFunc());
        toSubscribe(ob, mySubcriber);
    }

    public static void getRoomCatchRank(Map<String, String> req, MySubcriber mySubcriber) {
        Observable ob = RetrofitHelper.getInstance().getService().createRoomCatchRank(req).map(new ArrayRespFunc());
        toSubscribe(ob, mySubcriber);
    }

    /**
     * Unlike uploadFile, this takes only a string map. Any file data would have to travel inside
     * the map or through a separate uploadFile call.
     */
    public static void upRoomCover(Map<String, String> req, MySubcriber mySubcriber) {
        Observable ob = RetrofitHelper.getInstance().getService().createUpRoomCover(req).map(new ObjectRespFunc());
        toSubscribe(ob, mySubcriber);
    }

    public static void getSignReward(Map<String, String> req, MySubcriber mySubcriber) {
        Observable ob = RetrofitHelper.getInstance().getService().createSignReward(req).map(new ObjectRespFunc());
        toSubscribe(ob, mySubcriber);
    }

    public static void exchangeCard(Map<String, String> req, MySubcriber mySubcriber) {
        Observable ob = RetrofitHelper.getInstance().getService().createExchangeCard(req).map(new ObjectRespFunc());
        toSubscribe(ob, mySubcriber);
    }

    public static void getBoxList(Map<String, String> req, MySubcriber mySubcriber) {
        Observable ob = RetrofitHelper.getInstance().getService().createBoxList(req).map(new ObjectRespFunc());
        toSubscribe(ob, mySubcriber);
    }

    public static void openBox(Map<String, String> req, MySubcriber mySubcriber) {
        Observable ob = RetrofitHelper.getInstance().getService().createOpenBox(req).map(new ObjectRespFunc());
        toSubscribe(ob, mySubcriber);
    }

    /**
     * Module config is array-mapped, while getShareConfig just below is object-mapped, even though
     * both are configuration lookups.
     */
    public static void getModuleConfig(Map<String, String> req, MySubcriber mySubcriber) {
        Observable ob = RetrofitHelper.getInstance().getService().createModuleConfig(req).map(new ArrayRespFunc());
        toSubscribe(ob, mySubcriber);
    }

    public static void getShareConfig(Map<String, String> req, MySubcriber mySubcriber) {
        Observable ob = RetrofitHelper.getInstance().getService().createShareConfig(req).map(new ObjectRespFunc());
        toSubscribe(ob, mySubcriber);
    }

    /**
     * The public name mentions video, but the service method called is createAward.
     */
    public static void getAwardVideo(Map<String, String> req, MySubcriber mySubcriber) {
        Observable ob = RetrofitHelper.getInstance().getService().createAward(req).map(new ObjectRespFunc());
        toSubscribe(ob, mySubcriber);
    }

    /**
     * From here to the end, the service methods use a get prefix instead of create. The wrapping
     * itself is the same, so only the service method name changes when you trace a call.
     */
    public static void getOtherGame(Map<String, String> req, MySubcriber mySubcriber) {
        Observable ob = RetrofitHelper.getInstance().getService().getOtherGame(req).map(new ObjectRespFunc());
        toSubscribe(ob, mySubcriber);
    }

    public static void getEndGame(Map<String, String> req, MySubcriber mySubcriber){
        Observable ob = RetrofitHelper.getInstance().getService().getEndGame(req).map(new ObjectRespFunc());
        toSubscribe(ob, mySubcriber);
    }

    /**
     * VIP recharge is array-mapped, unlike getRechargePkgList's companion getPayParams. Keep the
     * mapper when editing, because subscribers written for this call expect the array form.
     */
    public static void getVipRecharge(Map<String, String> req, MySubcriber mySubcriber){
        Observable ob = RetrofitHelper.getInstance().getService().getVipRecharge(req).map(new ArrayRespFunc());
        toSubscribe(ob, mySubcriber);
    }

    public static void getDayIncome(Map<String, String> req, MySubcriber mySubcriber){
        Observable ob = RetrofitHelper.getInstance().getService().getDayIncome(req).map(new ObjectRespFunc());
        toSubscribe(ob, mySubcriber);
    }

    /**
     * The chip list is array-mapped, while getReplaceChip below is object-mapped.
     */
    public static void getChipList(Map<String, String> req, MySubcriber mySubcriber){
        Observable ob = RetrofitHelper.getInstance().getService().getChipList(req).map(new ArrayRespFunc());
        toSubscribe(ob,mySubcriber);
    }

    public static void getReplaceChip(Map<String, String> req, MySubcriber mySubcriber){
        Observable ob = RetrofitHelper.getInstance().getService().getReplaceChip(req).map(new ObjectRespFunc());
        toSubscribe(ob,mySubcriber);
    }

    /**
     * Room drops come back array-mapped. The request map is passed unchanged, like every other
     * call in this class.
     */
    public static void getRoomDrop(Map<String,String> req, MySubcriber mySubcriber){
        Observable ob = RetrofitHelper.getInstance().getService().getRoomDrop(req).map(new ArrayRespFunc());
        toSubscribe(ob,mySubcriber);
    }

    /**
     * This sits alongside checkVersion as a separate service method with identical wrapping. Which
     * one a screen calls determines which server endpoint answers.
     */
    public static void getAppUpdate(Map<String ,String> req, MySubcriber mySubcriber){
        Observable ob = RetrofitHelper.getInstance().getService().getAppUpdate(req).map(new ObjectRespFunc());
        toSubscribe(ob,mySubcriber);
    }

    public static void getTicketList(Map<String, String> req, MySubcriber mySubcriber) {
        Observable ob = RetrofitHelper.getInstance().getService().getTicketList(req).map(new ObjectRespFunc());
        toSubscribe(ob, mySubcriber);
    }

    /**
     * The last wrapper follows the same three steps and uses ObjectRespFunc, so a subscriber for
     * coupons must expect the object-mapped value despite the list name.
     */
    public static void getCouponList(Map<String, String> req, MySubcriber mySubcriber) {
        Observable ob = RetrofitHelper.getInstance().getService().getCouponList(req).map(new ObjectRespFunc());
        toSubscribe(ob, mySubcriber);
    }
}
