/*
 * Loads a sprite resource from a binary stream into images, modules, frames and actions, in that
 * order, because each later section refers to earlier ones by index. Images are shared across
 * every instance through three parallel static Vectors holding the image, its reference count and
 * its key; getImage raises a count and clear lowers it. A path containing "link" first supplies
 * one palette index byte per image and is then rewritten to the data path. A buffer of cropped
 * module images grows, or evicts entries not used by registered players' current actions, so
 * addPlayer and removePlayer feed that eviction.
 */
package framework.animation;

import framework.util.CatLog;
import framework.util.ImageEffect;
import framework.util.Tool;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public class ActionGroup {
    /**
     * Starts at 128, is clamped to the module count after loading, and doubles (capped at the
     * module count) when the module buffer must grow.
     */
    public int BUFF_SIZE = 128;
    public int PLAYER_BUFF_SIZE = 16;
    /**
     * Set only for link paths: one byte per image, used as a cache key prefix and passed to
     * Tool.getImage.
     */
    public byte paletIndex[] = null;
    public Image imgSource[];
    public Image alfImgSource[];
    public Frame frames[];
    public Action actions[];
    public Module modules[];

    public String imgPath[];
    public int alfLv = 0;

    public Module moduleBuff[];
    public Playerr players[] = new Playerr[PLAYER_BUFF_SIZE];
    /**
     * Next slot for sequential filling; removePlayer nulls slots without lowering it.
     */
    public int playerBuffIndex = 0;

    public boolean isLinkFile;
    public String path;

    /**
     * Index i of imgRes, imgResSum and imgResPath is one entry (image, reference count, key), so
     * all three must always be changed together.
     */
    public static Vector imgRes = new Vector();
    public static Vector imgResSum = new Vector();
    public static Vector imgResPath = new Vector();

    public ActionGroup(String path, boolean isPng) {
        this.path = path;
        DataInputStream din = null;
        String newPath = path;
        // The real data path drops "link" and the two characters after it (see removeLink).
        if (path.indexOf("link") != -1) {
            isLinkFile = true;
            din = Tool.getDataInputStream(path);
            try {
                // A signed byte count, then one palette index byte per image.
                paletIndex = new byte[din.readByte()];
                for (int i = 0; i < paletIndex.length; i++) {
                    paletIndex[i] = din.readByte();
                }
            } catch (IOException e) {
                CatLog.printError(e);
            }
            newPath = removeLink(path);
        }
        din = Tool.getDataInputStream(newPath);
        read(din, isPng);

        // Never more slots than modules; for example 40 modules give a 40-slot buffer.
        BUFF_SIZE = modules.length < BUFF_SIZE ? modules.length : BUFF_SIZE;
        moduleBuff = new Module[BUFF_SIZE];
    }

    public ActionGroup(String path) {
        this(path, false);
    }

    /**
     * Crops the module's rectangle from its source image, attaches it to the module and records
     * the module in moduleBuff. If every slot is taken, it evicts the first slot not used by the
     * current action of the first player checked that has one; if no player frees a slot, the
     * buffer grows.
     */
    public Image getBuffedModuleImg(Module module) {
        // Loaded through Tool.getImage by the module's index into imgPath, not through the shared
        // cache.
        Image img = Tool.getImage("/rpg/sprite/" + imgPath[module.index]);

        Image temp = null;
        try {
            temp = Image.createImage(img, module.x, module.y, module.width, module.height, 0);
        } catch (Exception e) {
            // A zeroed pixel with alpha processing is fully transparent, so callers still get an
            // image when cropping fails.
            temp = Image.createRGBImage(new int[1], 1, 1, true);
            e.printStackTrace();
        }
        module.img = temp;
        boolean stored = false;

        for (int i = 0; i < moduleBuff.length; i++) {
            if (moduleBuff[i] == null) {
                moduleBuff[i] = module;
                stored = true;
                break;
            }
        }

        if (!stored) {
            // buffer full: evict a module not used by a player's current action
            boolean replaced = false;
            for (int i = 0; i < players.length && !replaced; i++) {
                Playerr player = players[i];
                if (player == null) {
                    continue;
                }
                // Any buffered module that appears in a frame of this action must stay.
                Frame[] frames = actions[player.currActionId].frames;
                for (int j = 0; j < moduleBuff.length; j++) {
                    boolean needRemain = false;
                    for (int k = 0; k < frames.length; k++) {
                        for (int n = 0; n < frames[k].modules.length; n++) {
                            Module m = frames[k].modules[n];
                            if (m.equals(moduleBuff[j])) {
                                needRemain = true;
                                break;
                            }
                        }
                        if (needRemain) {
                            break;
                        }
                    }
                    // Slot j is not used by this player's action: its cropped image is dropped and
                    // the slot reused.
                    if (!needRemain) {
                        moduleBuff[j].img = null;
                        moduleBuff[j] = module;
                        replaced = true;
                        break;
                    }
                }
            }
            if (!replaced) {
                // Double the size, but never past the module count: 48 slots with 80 modules
                // become 80; with 100 modules they become 96.
                if (BUFF_SIZE << 1 > modules.length) {
                    BUFF_SIZE = modules.length;
                } else {
                    BUFF_SIZE = BUFF_SIZE << 1;
                }

                Module[] moduleBuff = new Module[BUFF_SIZE];
                System.arraycopy(this.moduleBuff, 0, moduleBuff, 0, this.moduleBuff.length);

                this.moduleBuff = moduleBuff;
                // For example, growing from 48 to 96 puts the module at index 48, the first fresh
                // slot.
                this.moduleBuff[BUFF_SIZE >> 1] = module;
            }
        }

        return temp;
    }

    /**
     * Cuts "link" plus the two characters after it at the first occurrence, e.g. "xlinkAB.dat"
     * becomes "x.dat".
     */
    private static String removeLink(String path) {
        return path.substring(0, path.indexOf("link")) + path.substring(path.indexOf("link") + 6);
    }

    /**
     * The key is the palette index, a dot, then the path, so one file under different palettes
     * gets separate entries. A hit raises the count; a miss loads with the index and stores a
     * count of 1.
     */
    private Image getImage(String path, byte index) {
        String realPath = index + "." + path;
        Image img = null;
        for (int i = 0; i < imgResPath.size(); i++) {
            String currPath = imgResPath.elementAt(i).toString();
            if (currPath.equals(realPath)) {
                Integer in = (Integer) imgResSum.elementAt(i);
                imgResSum.setElementAt(new Integer(in.intValue() + 1), i);
                return (Image) imgRes.elementAt(i);
            }
        }
        img = Tool.getImage("/rpg/sprite/" + path, index);
        imgRes.addElement(img);
        imgResPath.addElement(realPath);
        imgResSum.addElement(new Integer(1));
        return img;
    }

    /**
     * The same reference-counted lookup, keyed by the bare path.
     */
    public static Image getImage(String path) {
        Image img = null;
        for (int i = 0; i < imgResPath.size(); i++) {
            String currPath = imgResPath.elementAt(i).toString();
            if (currPath.equals(path)) {
                Integer in = (Integer) imgResSum.elementAt(i);
                imgResSum.setElementAt(new Integer(in.intValue() + 1), i);
                return (Image) imgRes.elementAt(i);
            }
        }
        img = Tool.getImage("/rpg/sprite/" + path);
        imgRes.addElement(img);
        imgResPath.addElement(path);
        imgResSum.addElement(new Integer(1));
        return img;
    }

    /**
     * Fills slots in order until capacity. After that it reuses the first null slot left by
     * removePlayer; if none exists, it doubles the array and puts the player at the old length,
     * e.g. 16 grows to 32 with the player at index 16, then filling resumes at 17.
     */
    public void addPlayer(Playerr player) {
        boolean added = false;
        if (playerBuffIndex == PLAYER_BUFF_SIZE) {
            for (int i = 0; i < players.length; i++) {
                if (players[i] == null) {
                    players[i] = player;
                    return;
                }
            }
            if (!added) {
                PLAYER_BUFF_SIZE = PLAYER_BUFF_SIZE << 1;
                Playerr[] players = new Playerr[PLAYER_BUFF_SIZE];
                System.arraycopy(this.players, 0, players, 0, this.players.length);

                this.players = players;
                this.players[PLAYER_BUFF_SIZE >> 1] = player;
            }
            playerBuffIndex++;
        } else {
            players[playerBuffIndex++] = player;
        }
    }

    /**
     * The freed slot is reused only once sequential filling reaches capacity.
     */
    public void removePlayer(Playerr player) {
        for (int i = 0; i < players.length; i++) {
            if (players[i] != null && players[i].equals(player)) {
                players[i] = null;
                break;
            }
        }
    }

    /**
     * Layout: a byte count of UTF image paths, then short-counted modules, frames and actions,
     * each followed by its records. Any exception is logged, and the arrays not yet reached stay
     * null.
     */
    private void read(DataInputStream din, boolean isPng) {
        try {
            int sum = din.readByte();
            imgSource = new Image[sum];
            imgPath = new String[sum];
            for (int i = 0; i < sum; i++) {
                imgPath[i] = din.readUTF();
                if (isPng) {
                    imgPath[i] += ".png";
                }
                // PNG and plain files use the path key; link files use the palette-keyed cache.
                imgSource[i] = isPng ? getImage(imgPath[i]) : (isLinkFile ? getImage(imgPath[i], paletIndex[i]) : getImage(imgPath[i]));
            }
            sum = din.readShort();
            modules = new Module[sum];
            for (int i = 0; i < sum; i++) {
                modules[i] = new Module();
                modules[i].read(i, din, this);
            }
            sum = din.readShort();
            frames = new Frame[sum];
            for (int i = 0; i < sum; i++) {
                frames[i] = new Frame();
                frames[i].read(i, din, this);
            }
            sum = din.readShort();
            actions = new Action[sum];
            for (int i = 0; i < sum; i++) {
                actions[i] = new Action();
                actions[i].read(i, din, this);
            }
        } catch (Exception e) {
            CatLog.printError("path=null " + path);
            CatLog.printError(e);
        }
    }

    /**
     * Images are matched by identity against imgRes. Each match lowers its count by one, and the
     * entry is removed from all three lists when the count would reach zero. The alf images are
     * released the same way.
     */
    public void clear() {
        for (int i = 0; i < imgPath.length; i++) {
            for (int j = 0; j < imgResPath.size(); j++) {
                if (imgRes.elementAt(j) == imgSource[i]) {
                    Integer sum = (Integer) imgResSum.elementAt(j);
                    if (sum.intValue() > 1) {
                        imgResSum.setElementAt(new Integer(sum.intValue() - 1), j);
                    } else {
                        imgResSum.removeElementAt(j);
                        imgRes.removeElementAt(j);
                        imgResPath.removeElementAt(j);
                    }
                }
            }
            imgSource[i] = null;
        }
        imgSource = null;
        if (alfImgSource != null) {
		for (int i = 0; i < alfImgSource.length; i++) {
			for (int j = 0; j < imgResPath.size(); j++) {
				if (imgRes.elementAt(j) == alfImgSource[i]) {
					Integer sum = (Integer) imgResSum.elementAt(j);
					if (sum.intValue() > 1) {
						imgResSum.setElementAt(new Integer(sum.intValue() - 1), j);
					} else {
						imgResSum.removeElementAt(j);
						imgRes.removeElementAt(j);
						imgResPath.removeElementAt(j);
					}
				}
			}
			alfImgSource[i] = null;
		}
		alfImgSource = null;
	}
    }

    /**
     * Empties the shared cache whatever the counts; instances keep their own image arrays.
     */
    public static void clearAll() {
        imgResSum.removeAllElements();
        imgRes.removeAllElements();
        imgResPath.removeAllElements();
    }

    public String toString() {
        return "frames=" + (frames == null ? "null" : "" + frames.length) + " action=" + (actions == null ? "null" : "" + actions.length);
    }

    /**
     * Must follow loading, since it sizes from imgSource. Variants are shared under the image key
     * plus "_alf", with the palette prefix for link files; the level is not part of the key, so a
     * cached variant is reused whatever alf is passed.
     */
    public void addAlfMode(int alf) {
        alfLv = alf;
        alfImgSource = new Image[imgSource.length];
        for (int i = 0; i < alfImgSource.length; i++) {
            String key = (isLinkFile ? paletIndex[i] + "." : "") + imgPath[i] + "_alf";
            boolean inited = false;
            for (int j = 0; j < imgResPath.size(); j++) {
                String path = imgResPath.elementAt(j).toString();
                if (path.equals(key)) {
                    Image alfImg = (Image) imgRes.elementAt(j);
                    Integer sum = (Integer) imgResSum.elementAt(j);
                    imgResSum.setElementAt(new Integer(sum.intValue() + 1), j);
                    alfImgSource[i] = alfImg;
                    inited = true;
                    break;
                }
            }
            if (!inited) {
                Image alfImg = ImageEffect.alfImage(imgSource[i], alf);
                alfImgSource[i] = alfImg;
                imgResPath.addElement(key);
                imgRes.addElement(alfImg);
                imgResSum.addElement(new Integer(1));
            }
        }
    }

}
