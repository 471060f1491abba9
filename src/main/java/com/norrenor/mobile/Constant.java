/*
 * String keys and item ids shared across the app: message attribute names for voice and video
 * calls, and list item ids for groups, chat rooms, robots and new friends.
 */
package com.norrenor.mobile;

public class Constant {
    //语音通话，视频通话标志
    public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
    public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";
    //群组聊天，聊天室聊天 标志
    public static final String GROUP_USERNAME = "item_groups";
    public static final String CHAT_ROOM = "item_chatroom";

    public static final String ACCOUNT_REMOVED = "account_removed";
    public static final String CHAT_ROBOT = "item_robots";

    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";

    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    public static final String YUNQI = "yuqni";
}
