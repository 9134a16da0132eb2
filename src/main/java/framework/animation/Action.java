/*
 * Holds one animation sequence as frames shared with the owning group, each paired with a
 * duration, and picks the frame to show at a given elapsed count by looping over the summed
 * durations.
 */
package framework.animation;

import framework.Sys;
import framework.util.CatLog;

import java.io.DataInputStream;

public class Action {
    public Frame frames[];
    public short lastTime[];
    public Action linkedAction[];
    public int id;

    /**
     * Skips one leading byte, then reads a count and, for each entry, an index into the group's
     * already-read frames plus that frame's duration.
     */
    public void read(int id, DataInputStream din, ActionGroup data) {
        try {
            this.id = id;
            din.readByte();
            int sum = din.readShort();
            frames = new Frame[sum];
            lastTime = new short[sum];
            for (int i = 0; i < sum; i++) {
                int fid = din.readShort();
                frames[i] = data.frames[fid];
                lastTime[i] = din.readShort();
            }
        } catch (Exception e) {
            CatLog.printError(e);
        }
    }

    /**
     * The elapsed count is scaled by Sys.FRAME_PER_MM and wrapped into one cycle. Example:
     * durations 2 and 3 total 5; a scaled time of 7 wraps to 2, and the first running sum above 2
     * is 5, so frame 1 is returned.
     */
    public Frame getFrame(int frameDur) {
        Frame frame = null;
        int duration = 0;
        int totalDuration = 0;
        int currDuration = frameDur * Sys.FRAME_PER_MM;

        for (int i = 0; i < frames.length; i++) {
            totalDuration += lastTime[i];
        }

        if (currDuration >= totalDuration) {
            currDuration = currDuration % totalDuration;
        }

        for (int i = 0; i < frames.length; i++) {
            duration += lastTime[i];
            if (duration > currDuration) {
                frame = frames[i];
                break;
            }
        }

        return frame;
    }

}
