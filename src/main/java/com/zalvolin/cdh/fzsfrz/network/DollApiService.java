package com.zalvolin.cdh.fzsfrz.network;

import com.zalvolin.cdh.fzsfrz.network.bean.AddrInfo;
import com.zalvolin.cdh.fzsfrz.network.bean.AppVersion;
import com.zalvolin.cdh.fzsfrz.network.bean.BannerInfo;
import com.zalvolin.cdh.fzsfrz.network.bean.BaseInfo;
import com.zalvolin.cdh.fzsfrz.network.bean.ChipInfo;
import com.zalvolin.cdh.fzsfrz.network.bean.CoinLogInfo;
import com.zalvolin.cdh.fzsfrz.network.bean.ConfigInfo;
import com.zalvolin.cdh.fzsfrz.network.bean.DailyTaskInfo;
import com.zalvolin.cdh.fzsfrz.network.bean.DollInfo;
import com.zalvolin.cdh.fzsfrz.network.bean.EndGameInfo;
import com.zalvolin.cdh.fzsfrz.network.bean.GameRecordInfo;
import com.zalvolin.cdh.fzsfrz.network.bean.MsgInfo;
import com.zalvolin.cdh.fzsfrz.network.bean.OrderInfo;
import com.zalvolin.cdh.fzsfrz.network.bean.PayParamsInfo;
import com.zalvolin.cdh.fzsfrz.network.bean.ProvinceInfo;
import com.zalvolin.cdh.fzsfrz.network.bean.RankInfo;
import com.zalvolin.cdh.fzsfrz.network.bean.ReasonInfo;
import com.zalvolin.cdh.fzsfrz.network.bean.RechargePkgInfo;
import com.zalvolin.cdh.fzsfrz.network.bean.RoomDropInfo;
import com.zalvolin.cdh.fzsfrz.network.bean.RoomInfo;
import com.zalvolin.cdh.fzsfrz.network.bean.ShareInfo;
import com.zalvolin.cdh.fzsfrz.network.bean.TicketListInfo;
import com.zalvolin.cdh.fzsfrz.network.bean.TroubleInfo;
import com.zalvolin.cdh.fzsfrz.network.bean.VersionInfo;
import com.zalvolin.cdh.fzsfrz.network.response.BoxListResponse;
import com.zalvolin.cdh.fzsfrz.network.response.CheckSuggestResponse;
import com.zalvolin.cdh.fzsfrz.network.response.DeliverDetailsResponse;
import com.zalvolin.cdh.fzsfrz.network.response.DollAtlasResponse;
import com.zalvolin.cdh.fzsfrz.network.response.DollMachineResponse;
import com.zalvolin.cdh.fzsfrz.network.response.HomeRoomResponse;
import com.zalvolin.cdh.fzsfrz.network.response.LoginResponse;
import com.zalvolin.cdh.fzsfrz.network.response.LotteryResponse;
import com.zalvolin.cdh.fzsfrz.network.response.MedalListResponse;
import com.zalvolin.cdh.fzsfrz.network.response.PersonalInfoResponse;
import com.zalvolin.cdh.fzsfrz.network.response.RoomStatusResponse;
import com.zalvolin.cdh.fzsfrz.network.response.SignResponse;
import com.zalvolin.cdh.fzsfrz.network.response.StartGameResponse;
import com.zalvolin.cdh.projectbase.network.response.ArrayResponse;
import com.zalvolin.cdh.projectbase.network.response.ObjectResponse;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

import rx.Observable;

/**
 * retrofit 请求类
 */
public interface DollApiService {
    /**
     * 用户信息详情
     *
     * @return
     */
    @FormUrlEncoded
    @POST("userinfo/details")
    Observable<ObjectResponse<LoginResponse>> createUserInfo(@FieldMap Map<String, String> param);

    /**
     * 手机号登陆
     *
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("userinfo/login")
    Observable<ObjectResponse<LoginResponse>> createLoginMobile(@FieldMap Map<String, String> param);

    /**
     * 游客登陆
     *
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("userinfo/temp")
    Observable<ObjectResponse<LoginResponse>> createLoginTourist(@FieldMap Map<String, String> param);

    /**
     * 第三方登陆
     *
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("userinfo/login3rd")
    Observable<ObjectResponse<LoginResponse>> createLoginOther(@FieldMap Map<String, String> param);

    /**
     * 获取验证码
     *
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("userinfo/sendsms")
    Observable<ObjectResponse<String>> createVCode(@FieldMap Map<String, String> param);

    /**
     * 用户签到列表
     *
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("userinfo/usersign")
    Observable<ObjectResponse<SignResponse>> createSignList(@FieldMap Map<String, String> param);

    /**
     * 签到领取奖励
     *
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("userinfo/getsign")
    Observable<ObjectResponse<Object>> createSignReward(@FieldMap Map<String, String> param);

    /**
     * 房间列表
     *
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("roominfo/list")
    Observable<ObjectResponse<HomeRoomResponse>> createRoomList(@FieldMap Map<String, String> param);

    /**
     * 房间大图推荐
     *
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("roominfo/homelist")
    Observable<ArrayResponse<GameRecordInfo>> createCaughtLog(@FieldMap Map<String, String> param);

    /**
     * banner列表
     *
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("banner/list")
    Observable<ArrayResponse<BannerInfo>> createBannerList(@FieldMap Map<String, String> param);

    /**
     * 上传图片
     *
     * @param file
     * @param map
     * @return
     */
    @Multipart
    @POST("file/upload")
    Observable<ObjectResponse<String>> createUpload(@Part MultipartBody.Part file, @PartMap Map<String, String> map);

    /**
     * 更新房间封面
     *
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("roominfo/update")
    Observable<ObjectResponse<Object>> createUpRoomCover(@FieldMap Map<String, String> param);

    /**
     * 更新用户信息
     *
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("userinfo/updateUserInfo")
    Observable<ObjectResponse<Object>> createUpdateUser(@FieldMap Map<String, String> param);

    /**
     * 加入房间
     *
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("roominfo/join")
    Observable<ObjectResponse<RoomInfo>> createJoinRoom(@FieldMap Map<String, String> param);

    /**
     * 退出房间
     *
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("roominfo/leave")
    Observable<ObjectResponse<Object>> createExitRoom(@FieldMap Map<String, String> param);

    /**
     * 请求开始游戏
     *
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("machine/startGame")
    Observable<ObjectResponse<StartGameResponse>> createStartGame(@FieldMap Map<String, String> param);


    /**
     * 请求重新开始游戏
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("machine/restartGame")
    Observable<ObjectResponse<StartGameResponse>> createRestartGame(@FieldMap Map<String, String> param);
    /**
     * 上报方向按钮
     *
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("machine/directionCtl")
    Observable<ObjectResponse<Object>> createDirectionKey(@FieldMap Map<String, String> param);

    /**
     * 上报长按按钮
     *
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("machine/longDirectionCtl")
    Observable<ObjectResponse<Object>> createLongDirectionKey(@FieldMap Map<String, String> param);

    /**
     * 上报抓取按钮
     *
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("machine/catchPress")
    Observable<ObjectResponse<Object>> createCatchKey(@FieldMap Map<String, String> param);

    /**
     * 提交订单
     *
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("orderinfo/addOrderInfo")
    Observable<ObjectResponse<Object>> createSubmitOrder(@FieldMap Map<String, String> param);

    /**
     * 订单列表
     *
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("orderinfo/list")
    Observable<ArrayResponse<OrderInfo>> createOrderList(@FieldMap Map<String, String> param);

    /**
     * 订单发货详情
     *
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("orderinfo/orderDetails")
    Observable<ObjectResponse<DeliverDetailsResponse>> createDeliverDetails(@FieldMap Map<String, String> param);

    /**
     * 获取版本信息
     *
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("versioninfo/list")
    Observable<ObjectResponse<VersionInfo>> createCheckVersion(@FieldMap Map<String, String> param);

    /**
     * 排行榜-抓取排行
     *
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("paihang/catchList")
    Observable<ArrayResponse<RankInfo>> createCatchRank(@FieldMap Map<String, String> param);

    /**
     * 排行榜-充值排行
     *
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("paihang/payList")
    Observable<ArrayResponse<RankInfo>> createPayRank(@FieldMap Map<String, String> param);

    /**
     * 房间中奖记录
     *
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("roominfo/loglist")
    Observable<ArrayResponse<GameRecordInfo>> createRoomWinLog(@FieldMap Map<String, String> param);

    /**
     * 个人游戏记录
     *
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("userinfo/loglist")
    Observable<ArrayResponse<GameRecordInfo>> createGameLog(@FieldMap Map<String, String> param);

    /**
     * 游戏记录详情
     *
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("userinfo/logdetails")
    Observable<ObjectResponse<GameRecordInfo>> createRecordDetails(@FieldMap Map<String, String> param);

    /**
     * 用户游戏记录
     *
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("userinfo/userloglist")
    Observable<ArrayResponse<GameRecordInfo>> createUserGameLog(@FieldMap Map<String, String> param);

    /**
     * 礼物列表
     *
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("userinfo/wawalist")
    Observable<ArrayResponse<DollInfo>> createMyDollList(@FieldMap Map<String, String> param);

    /**
     * 娃娃兑换
     *
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("orderinfo/exchangeMoney")
    Observable<ObjectResponse<Object>> createExchangeCoin(@FieldMap Map<String, String> param);

    /**
     * 申诉理由列表
     *
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("dollappeal/list")
    Observable<ArrayResponse<ReasonInfo>> createReasonList(@FieldMap Map<String, String> param);

    /**
     * 申请娃娃申诉
     *
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("dollappeal/addDollAppeal")
    Observable<ObjectResponse<Object>> createSubmitAppeal(@FieldMap Map<String, String> param);

    /**
     * 充值套餐列表
     *
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("roominfo/chargelist")
    Observable<ArrayResponse<RechargePkgInfo>> createRechargePkgList(@FieldMap Map<String, String> param);

    /**
     * 兑换过的娃娃列表
     *
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("userinfo/exchangelist")
    Observable<ArrayResponse<DollInfo>> createExchangedList(@FieldMap Map<String, String> param);

    /**
     * 金币明细
     *
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("userinfo/moneylist")
    Observable<ArrayResponse<CoinLogInfo>> createCoinLog(@FieldMap Map<String, String> param);

    /**
     * 地址列表
     *
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("useraddress/list")
    Observable<ArrayResponse<AddrInfo>> createAddrList(@FieldMap Map<String, String> param);

    /**
     * 新增地址
     *
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("useraddress/addUserAddress")
    Observable<ObjectResponse<Object>> createAddAddr(@FieldMap Map<String, String> param);

    /**
     * 设为默认地址
     *
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("useraddress/defaultAddress")
    Observable<ObjectResponse<AddrInfo>> createDefaultAddr(@FieldMap Map<String, String> param);

    /**
     * 修改地址
     *
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("useraddress/updateUserAddress")
    Observable<ObjectResponse<Object>> createUpdateAddr(@FieldMap Map<String, String> param);

    /**
     * 删除地址
     *
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("useraddress/delete")
    Observable<ObjectResponse<Object>> createDeleteAddr(@FieldMap Map<String, String> param);

    /**
     * 所有城市信息
     *
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("provinceinfo/alllist")
    Observable<ArrayResponse<ProvinceInfo>> createAllCity(@FieldMap Map<String, String> param);

    /**
     * 提交故障反馈
     *
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("dollinfo/insertFeedback")
    Observable<ObjectResponse<Object>> createSubmitTrouble(@FieldMap Map<String, String> param);

    /**
     * 故障原因列表
     *
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("dollappeal/machineReasonList")
    Observable<ArrayResponse<TroubleInfo>> createFaultCause(@FieldMap Map<String, String> param);

    /**
     * 保存房间建议
     *
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("dollinfo/updateDollInfo")
    Observable<ObjectResponse<Object>> createRoomSuggest(@FieldMap Map<String, String> param);

    /**
     * 检查更新房间建议
     *
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("dollinfo/checkfeedBack")
    Observable<ObjectResponse<CheckSuggestResponse>> createCheckSuggest(@FieldMap Map<String, String> param);

    /**
     * 房间列表刷新
     *
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("dollinfo/list")
    Observable<ObjectResponse<HomeRoomResponse>> createHomeDollGrid(@FieldMap Map<String, String> param);

    /**
     * 房间热和排行
     *
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("dollinfo/catchList")
    Observable<ArrayResponse<RankInfo>> createRoomCatchRank(@FieldMap Map<String, String> param);

    /**
     * room刷新
     *
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("dollinfo/roomlist")
    Observable<ObjectResponse<DollMachineResponse>> createDollMachineGrid(@FieldMap Map<String, String> param);

    /**
     * 游戏结束，通知后台
     *
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("machine/startNext")
    Observable<ObjectResponse<Object>> createNotifyGameOver(@FieldMap Map<String, String> param);

    /**
     * 上传视频地址
     *
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("machine/updateGameLog")
    Observable<ObjectResponse<Object>> createUpVideoNotify(@FieldMap Map<String, String> param);

    /**
     * 填写邀请码
     *
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("userinfo/shareCode")
    Observable<ObjectResponse<Object>> createInputInviteCode(@FieldMap Map<String, String> param);

    /**
     * 获取app更新
     *
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("versioninfo/androidUpdate")
    Observable<ObjectResponse<AppVersion>> getAppUpdate(@FieldMap Map<String, String> param);

    /**
     * 广告奖励
     *
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("userinfo/admobAward")
    Observable<ObjectResponse<Object>> createAward(@FieldMap Map<String, String> param);

    /**
     * 公告列表
     *
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("noticeinfo/list")
    Observable<ArrayResponse<MsgInfo>> createMsgList(@FieldMap Map<String, String> param);

    /**
     * 个人成就
     *
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("usermedal/userDetails")
    Observable<ObjectResponse<PersonalInfoResponse>> createPersonalInfo(@FieldMap Map<String, String> param);

    /**
     * 领取成就
     *
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("usermedal/getMedal")
    Observable<ObjectResponse<Object>> createGetMedal(@FieldMap Map<String, String> param);

    /**
     * 获取兑换码
     *
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("rechargecard/addRechargeCard")
    Observable<ObjectResponse<LotteryResponse>> createExchangeCard(@FieldMap Map<String, String> param);

    /**
     * 欧气值奖励
     *
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("boxinfo/addBoxInfo")
    Observable<ObjectResponse<LotteryResponse>> createOpenBox(@FieldMap Map<String, String> param);

    /**
     * 欧气值列表
     *
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("boxinfo/list")
    Observable<ObjectResponse<BoxListResponse>> createBoxList(@FieldMap Map<String, String> param);

    /**
     * 任务列表
     *
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("userinfo/renwulist")
    Observable<ArrayResponse<DailyTaskInfo>> createTaskList(@FieldMap Map<String, String> param);

    /**
     * 分享配置信息
     *
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("versioninfo/versionno")
    Observable<ObjectResponse<ShareInfo>> createShareConfig(@FieldMap Map<String, String> param);

    /**
     * 模块配置接口
     *
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("usermedal/configlist")
    Observable<ArrayResponse<ConfigInfo>> createModuleConfig(@FieldMap Map<String, String> param);

    /**
     * 娃娃图册
     *
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("usermedal/getlist")
    Observable<ObjectResponse<DollAtlasResponse>> createDollAtlas(@FieldMap Map<String, String> param);

    /**
     * 成就列表
     *
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("usermedal/list")
    Observable<ObjectResponse<MedalListResponse>> createMyAchievement(@FieldMap Map<String, String> param);

    /**
     * 碎片列表
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("userinfo/wwChipList")
    Observable<ArrayResponse<ChipInfo>> getChipList(@FieldMap Map<String, String> param);

    /**
     * 奖券列表
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("userinfo/ticket")
    Observable<ObjectResponse<TicketListInfo>> getTicketList(@FieldMap Map<String, String> param);

    /**
     * vip奖励列表
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("roominfo/cardlist")
    Observable<ArrayResponse<RechargePkgInfo>> getVipRecharge(@FieldMap Map<String, String> param);

    /**
     * 奖券兑换
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("userinfo/ticketRecharge")
    Observable<ObjectResponse<TicketListInfo>> getCouponList(@FieldMap Map<String, String> param);

    /**
     * 游戏结束结果
     *
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("machine/recvMachineGameEnd")
    Observable<ObjectResponse<EndGameInfo>> getEndGame(@FieldMap Map<String, String> param);

    /**
     * 碎片兑换
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("userinfo/convertChip")
    Observable<ObjectResponse<Object>> getReplaceChip(@FieldMap Map<String, String> param);


    /**
     * 每日收入
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("userinfo/rebateAward")
    Observable<ObjectResponse<BaseInfo>> getDayIncome(@FieldMap Map<String, String> param);

    /**
     * 房间状态
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("room/checkUser")
    Observable<ObjectResponse<RoomStatusResponse>> createRoomStatus(@FieldMap Map<String, String> param);

    /**
     * 房间掉落详情
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("userinfo/roomChipInfo")
    Observable<ArrayResponse<RoomDropInfo>> getRoomDrop(@FieldMap Map<String, String> param);

    /**
     * 支付参数
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("pay/getPayCertify")
    Observable<ObjectResponse<PayParamsInfo>> createPayParams(@FieldMap Map<String, String> param);

    /**
     * 推广奖励
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("rechargecard/promotionWard")
    Observable<ObjectResponse<Object>> getOtherGame(@FieldMap Map<String, String> param);

}
