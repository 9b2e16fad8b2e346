/*
 * Holds app-wide values in one companion object, so callers reach them through the class name
 * without creating an instance. The const vals are fixed string and integer keys. The vars act as
 * mutable shared state for the whole process. The vars are plain fields with no synchronization or
 * persistence, so they start from these defaults whenever the process starts. The notification
 * channel id here is read by both the channel-creation and notification-sending functions, which
 * keeps the two in step.
 */
package com.norrezo.magic.util

class Constant {

    companion object {
        /**
         * Distinct integer request types, so the two kinds of code request can be told apart; the
         * values must stay different.
         */
        const val GET_CODE_TYPE_LOGIN = 1 //登录
        const val GET_CODE_TYPE_DELETE = 10 //注销账号

        /**控制弹窗显示频率*/
        var isUpdateLater = false

        /**多渠道包渠道id*/
        var channelId = "magicDesktopWallpaper"
        /**
         * Starts empty and must be assigned before any reader can rely on it, while sourceChannel
         * falls back to "default".
         */
        var channel = ""
        var sourceChannel = "default"


        /**
         * Empty string means the value has not been set yet; these live only in memory for the
         * running process.
         */
        var deviceInfo = ""
        var oaId = ""
        var token = ""
        var uid = ""

        const val TAG = "magicWallpaper"



        /**会员催费通知*/
        const val NOTIFICATION_CHANNEL_ID = "magicapp_channel_id"


        /**
         * Declared var rather than const, so these ids can be reassigned at runtime.
         */
        var JULIANG_APPID = "YOUR_JULIANG_APP_ID" //聚量




        var WX_APP_ID = "YOUR_WX_APP_ID"
        var ONE_KEY_APP_ID ="YOUR_ONE_KEY_APP_ID"
        var ONE_KEY_APP_KEY = "YOUR_ONE_KEY_APP_KEY"


        /**
         * Mutable integer flags; this one and the WX_PAY and LOGIN_AGREE values all differ, so a
         * receiver comparing codes can tell them apart.
         */
        var ALIPAY_FLAG = 30033

        /**
         *  用户信息
         */
        const val USERINFO = "USERINFO"



        /**
         * FIRST_LOGIN and IS_FIRST_LOGIN further down are different strings, so they address
         * separate stored entries.
         */
        const val FIRST_LOGIN = "FIRST_LOGIN"
        const val TOKEN = "TOKEN"

        const val IS_JULIANG_REPORT = "IS_JULIANG_REPORT"

        var isToastShowing = false
        var lastMessage: String? = null

        const val KUAISHOU = "kuaishou"
        const val JULIANG = "juliang"

        const val COUNT_DOWN_TIMER = "count_down_timer"


        //会员
        var vipCountdown :Long? = 60 * 10     // 10分钟
        const val USER_MEMBER_SHIP = "USER_MEMBER_SHIP"






        /**电池状态*/
        const val BATTERY_LEVEL = "batteryLevel"
        /**
         * Unlike the other battery keys, this one carries the package prefix.
         */
        const val BATTERY_CHANGE = "com.norrezo.batteryChange"
        const val BATTERY_INFO = "battery_info"

        var WX_PAY_SUCCESS = 20022
        var WX_PAY_CANCEL = 20023




        /** 登录界面勾选协议 **/
        var LOGIN_AGREE_XIEYI = 20024



        /**
         * Both start empty, meaning no live wallpaper source has been chosen yet.
         */
        var liveWallpaperVideoUrl = ""
        var liveWallpaperVideoPath = ""

        const val DEFAULT_PAYMENT_STRATEGY = "DEFAULT_PAYMENT_STRATEGY"




        //是否忽略动态壁纸提示弹窗
        const val IS_IGNORE_LIVE_WALLPAPERS_TIP_DIALOG = "IS_IGNORE_LIVE_WALLPAPERS_TIP_DIALOG"


        //批量加壁纸标记
        const val SHARED_LIVE_WALLPAPER = "shared_live_wallpaper"


        //是否第一次登录app
        const val IS_FIRST_LOGIN = "IS_FIRST_LOGIN"


        //保存当前轮播图加载状态 是否加载本地数据
        const val CAROUSEL_PHOTO_LOAD_STATE = "carousel_photo_load_state"

        //保存是否第一次进入app同意了协议
        const val IS_AGREE_XIEYI = "IS_AGREE_XIEYI"


        /**
         * Zero means no start time has been recorded.
         */
        var callInStartTime = 0L



        //打开app第一次跳转到某一页面
        var newUserFirstVisitPage = ""
        /**
         * Startup defaults that other code may overwrite; phoneBillPayChannel is a String, not an
         * Int like the switch fields beside it.
         */
        var firstVisitPage = "staticWallpaper"
        var phoneBillPaySwitchStatue = 1
        var phoneBillPayChannel = "2"
        var adSwitchStatue = 0

        //记录第一次回到应用是否是登录界面跳转进来
        var preHomeLoginType = 0




        //是否展示第一次引导动画
        const val IS_FIRST_TIP01_SHOW = "IS_FIRST_TIP01_SHOW"

        //记录当前运行状态
        const val RUNNING_STATE = "running_state"

        //是否第一次弹出解释弹窗
        const val IS_SHOW_EXPLAIN_DIALOG = "isShowExplainDialog"

        /**
         * Empty id means no product has been selected.
         */
        var membershipProductId = ""//商品id
        var touristBuyMembershipStatus = 0

        //    是否在充电
        const val IS_CHARGING = "isCharging"

        //    字体颜色
        const val FONT_COLOR = "fontColor"

        // 设置设置小组件界面内容
        const val WidgetCustomBean= "WidgetCustomBean"

        // 第一次跳转页面的分类id
        var firstVisitPageCategoryId = ""

        //默认支付方式
        var defaultPayType = 1

        //是否展示了分享指引
        const val IS_GIF_TIPS_SHOW = "IS_GIF_TIPS_SHOW"

        //用户协议地址
        const val USER_XIEYI_URL = "https://web.example/app_embed_mfzm/pages/pact/userPact"
        //会员协议地址
        const val MEMBER_AGREEMENT_URL = "https://web.example/app_embed_mfzm/pages/pact/member"
        //隐私协议
        const val PRIVACY_XIEYI_URL = "https://web.example/app_embed_mfzm/pages/pact/thePrivacy"
        //通用个人信息保护政策
        const val PERSONAL_INFO_URL =
                    "https://web.example/app_embed_mfzm/pages/pact/infoCollectList"
        //第三方共享个人信息清单
        const val THIRD_SHARE_URL =
            "https://web.example/app_embed_mfzm/pages/pact/userInfoList"

        //问题与建议
        const val PROBLEM_URL =
            "https://web.example/app_embed_mfzm/pages/problem/index"

        //应用分享
        const val SHARE_URL =
            "https://web.example/app_embed_mfzm/pages/share/index"

        const val APP_NUMBER_URL = "https://beian.miit.gov.cn"

        //上次播报天气缓存
        const val WEATHER_DATA = "weather_data"

        //上次播报缓存
        const val ANNIVERSARY_DATA = "anniversary_data"

        //电子木鱼计数缓存
        const val WOODEN_FISH_PREFS = "wooden_fish_counts"

        //电子木鱼记录上次播放的索引
        const val LAST_INDEX = "last_index"

        //记录动画壁纸路径
        const val LIVE_WALLPAPER_PATH = "live_wallpaper_path"








    }
}
