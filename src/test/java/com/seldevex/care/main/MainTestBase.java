package com.seldevex.care.main;

import android.media.RingtoneManager;
import android.os.Environment;

import com.seldevex.care.AppTestBase;

import org.junit.Before;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The phone these tests run on has a notification sound its media player can play (pushes ring)
 * and an SD card in (photos are taken to it).
 */
abstract class MainTestBase extends AppTestBase {

    @Before
    public void phone() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }
}
