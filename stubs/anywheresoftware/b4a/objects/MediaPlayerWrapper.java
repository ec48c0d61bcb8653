// Stand-in for the runtime's MediaPlayerWrapper: an android.media.MediaPlayer that plays a file of the assets or of a
// folder.
package anywheresoftware.b4a.objects;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class MediaPlayerWrapper {
    private MediaPlayer player;

    /**
     * The event name is ignored, so no Complete event follows playback, unlike B4A's MediaPlayer.
     */
    public void Initialize2(BA ba, String eventName) {
        player = new MediaPlayer();
    }

    public void Load(String dir, String fileName) throws Exception {
        player.reset();
        if (dir.equals(File.getDirAssets())) {
            try (AssetFileDescriptor fd = BA.applicationContext.getAssets().openFd(fileName)) {
                player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            }
        } else {
            player.setDataSource(new java.io.File(dir, fileName).getPath());
        }
        player.prepare();
    }

    public void Play() {
        player.start();
    }

    public void Stop() {
        if (player.isPlaying()) {
            player.stop();
        }
    }
}
