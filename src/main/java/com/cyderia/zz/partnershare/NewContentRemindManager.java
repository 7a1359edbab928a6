/*
 * Keeps one in-memory bean of pending new-feature reminders, stored as JSON in a file named
 * newContentRemind under the app's files directory. getInstance loads it lazily on first use and
 * caches it in a static field. Callers change the returned bean's public fields, then call change
 * to write it back and notify each registered OnContentReadCallback. getValue answers whether any
 * reminder flag in a bean, or in any object nested inside it, is still true.
 */
package com.cyderia.zz.partnershare;

import com.alibaba.fastjson.JSON;
import com.cyderia.zz.MszzApplication;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 记录新功能提醒状态
 */

public class NewContentRemindManager
{
    //定义存储类
    private static NewContentRemindBean newContentRemind;
    /**
     * Static, so registrations last until removeCallback; adding the same callback twice makes
     * change call it twice, and one remove drops only one copy.
     */
    private static List<OnContentReadCallback> callbacks = new ArrayList<>();  //存储监听类变量

    /**
     * 添加监听
     */
    public static void addCallback(OnContentReadCallback callback)
    {
        callbacks.add(callback);
    }

    /**
     * 移除监听
     */
    public static void removeCallback(OnContentReadCallback callback)
    {
        callbacks.remove(callback);
    }

    /**
     * 外部调用的方法
     * 将newContentRemind转成json存在磁盘上
     */
    public static void change()
    {
        // The write comes before the callbacks; if it fails the error is printed and the callbacks
        // still run against the in-memory state.
        try
        {
            File contentRemindFile = new File(MszzApplication.getAppContext().getFilesDir(), "newContentRemind");

            // Going through getInstance means the file is loaded or created first when nothing is
            // cached yet.
            String jsonString = JSON.toJSONString(getInstance());  //把NewContentRemindBean转成Json

            // FileWriter overwrites rather than appends, so a successful write leaves exactly the
            // current bean on disk.
            FileWriter writer = new FileWriter(contentRemindFile);
            try
            {
                writer.write(jsonString);
            }
            finally
            {
                writer.close();
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        for (OnContentReadCallback callback : callbacks)
        {
            callback.onRemindChange();
        }
    }

    /**
     * 外部调用的方法
     * 如果没有newContentRemind文件，就新创建一个
     */
    public static NewContentRemindBean getInstance()
    {
        // Once loaded, the cached bean is returned without reading the disk again, so later edits
        // to the file by other code are not seen.
        if (newContentRemind != null)
        {
            return newContentRemind;
        }

        File contentRemindFile = new File(MszzApplication.getAppContext().getFilesDir(), "newContentRemind");

        if (contentRemindFile.exists())
        {
            try
            {
                FileReader reader = new FileReader(contentRemindFile);
                StringBuilder content = new StringBuilder();
                char[] buffer = new char[1024];
                int length;
                try
                {
                    // Reads in 1024-char chunks; a 2500-char file takes reads of 1024, 1024 and
                    // 452 before read returns -1.
                    while ((length = reader.read(buffer)) != -1)
                    {
                        content.append(buffer, 0, length);
                    }
                }
                finally
                {
                    reader.close();
                }
                // If reading or parsing fails or yields nothing, the default bean is used instead.
                newContentRemind= JSON.parseObject(content.toString(),NewContentRemindBean.class);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            if (newContentRemind == null)
            {
                newContentRemind = new NewContentRemindBean();
            }
        }
        else
        {
            try
            {
                // On a first run the file is created and filled with the defaults; if
                // createNewFile throws, the default bean is never assigned and this call returns
                // null.
                contentRemindFile.createNewFile();
                newContentRemind = new NewContentRemindBean();

                String jsonString = JSON.toJSONString(newContentRemind);

                FileWriter writer = new FileWriter(contentRemindFile);
                try
                {
                    writer.write(jsonString);
                }
                finally
                {
                    writer.close();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return newContentRemind;
    }


    /**
     * The nested public fields give the stored JSON its shape, e.g.
     * {"home":{"personCenter":{"shareV17Remind":true}}}.
     */
    public static class NewContentRemindBean
    {
        public HomeRemind home = new HomeRemind();  //下一个类NewContentRemindBean.HomeRemind的一个实例

        public static class HomeRemind
        {
            public PersonCenterRemind personCenter = new PersonCenterRemind();

            public static class PersonCenterRemind
            {
                /**
                 * Defaults to true, so a newly created bean makes getValue return true until this
                 * is set false and saved with change.
                 */
                public boolean shareV17Remind = true;
            }
        }
    }



    /**
     * 遍历对象中所有属性（非boolean属性递归遍历），任一值为true就返回true
     */
    public static boolean getValue(Object object)
    {
        // Once true it stays true: later boolean fields are not read and no further recursion
        // happens. Traced on the default bean: home is not boolean, so it recurses into
        // HomeRemind, then into PersonCenterRemind, where shareV17Remind is true, and that true
        // comes back up to the caller.
        boolean needRemind = false;

        Field[] fields = object.getClass().getDeclaredFields();
        for (Field field : fields)
        {
            if (field.getType() == boolean.class)
            {
                if (!needRemind)
                {
                    try
                    {
                        needRemind = field.getBoolean(object);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            else if (!needRemind)
            {
                try
                {
                    Object fieldValue = field.get(object);
                    // A null nested object counts as false instead of being recursed into.
                    needRemind = fieldValue != null && getValue(fieldValue);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        return needRemind;
    }


    /**
     * Called after each change, on the thread that called change.
     */
    public interface OnContentReadCallback
    {
        void onRemindChange();
    }
}
