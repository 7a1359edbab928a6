/*
 * Handles push broadcasts by reading an int "action" from the extras and acting only on 10001. For
 * that action the byte payload is turned into a string, parsed into a NotifyMessage, stored in the
 * PushNotify singleton as the pending unread message, and posted as a system notification whose
 * tap opens the screen the message maps to. Every failure inside onReceive is caught and printed,
 * so a bad broadcast is dropped without crashing the receiver.
 */
package com.cyderia.zz.push;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.cyderia.zz.util.LogUtil;
import com.evveria.app.R;

public class IgexinPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("Getui", "onReceive: " + intent);
        try {
            Bundle bundle = intent.getExtras();
            // Stays 0 when extras are null or lack the key; the inner catch keeps a null bundle
            // from escaping, and 0 falls to the default branch.
            int action = 0;
            try {
                action = bundle.getInt("action");
            } catch (Throwable e) {
                e.printStackTrace();
            }
            Log.e("Getui", "action is : " + action);
            switch (action) {
                case 10001: {
                    // 获取透传数据
                    byte[] payload = bundle.getByteArray("payload");

                    if (payload != null) {
                        // Decodes with the platform default charset.
                        String data = new String(payload);
                        LogUtil.e("", data);
                        NotifyMessage msg = new NotifyMessage(data);
                        // Replaces any message still unread in the singleton.
                        PushNotify.getInstance().writeMessage(msg);
                        showNoti(context, msg);
                    }
                    break;
                }
                default:
                    break;
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds an auto-cancelling notification with the app name as title and the message content
     * both as short text and as expanded big text.
     */
    @SuppressLint("NewApi")
    public static void showNoti(Context context, NotifyMessage msg) {
        // 获取系统服务来初始化对象
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // 获取一个Notification构造器
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle(context.getString(R.string.app_name)); // 设置标题
        builder.setContentText(msg.getContent());
        builder.setSmallIcon(R.drawable.ic_logo);
        
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(msg.getContent());
        bigTextStyle.setBigContentTitle(context.getString(R.string.app_name));
        builder.setStyle(bigTextStyle);
        
        builder.setAutoCancel(true);
        Intent notificationIntent = msg.getNotificationIntent(context);
        // Request code is fixed at 1 and extras are not part of PendingIntent matching, so with
        // FLAG_CANCEL_CURRENT a newer notification aimed at the same activity class cancels the
        // earlier one's PendingIntent.
        PendingIntent pIntent = PendingIntent.getActivity(context, 1, notificationIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(pIntent); // 绑定PendingIntent
        Notification notification = builder.build();
        // The id is random per call, so each message gets its own notification instead of
        // replacing the last.
        notificationManager.notify(msg.getNotificationId(), notification);
    }
}
