package com.dallalix.truetouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.dallalix.truetouch.sky.R;
import com.pc.utils.pingyin.PinyinComparator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BuildTest {

    @Test
    public void appResourcesComeFromTheBuild() {
        Context app = RuntimeEnvironment.getApplication();
        assertEquals("com.dallalix.truetouch.truelink.rtc", app.getPackageName());
        assertTrue(app.getString(R.string.skywalker_app_name).length() > 0);
    }

    @Test
    public void contactNamesSortByPinyin() {
        List<String> names = Arrays.asList("张三", "李四", "王五");
        names.sort(new PinyinComparator());
        assertEquals(Arrays.asList("李四", "王五", "张三"), names);
    }
}
