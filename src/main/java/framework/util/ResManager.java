/*
 * Caches images by key in a Hashtable and, on a miss, loads them from /rpg/img/ plus the key
 * through Tool; subclasses share this cache.
 */
package framework.util;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * 资源管理抽象类
 */
public abstract class ResManager {

	public Hashtable imgTable = new Hashtable();

	public Image putImage(Image img, String key) {
		// The first image stored for a key is kept. Null results are not stored, so a failed load
		// is tried again on the next call.
		if (img != null && !imgTable.containsKey(key)) {
			imgTable.put(key, img);
		}
		return img;
	}

	public Image getImage(String key) {
		Image img;
		if (this.imgTable.containsKey(key)) {
			img = (Image) this.imgTable.get(key);
		} else {
			img = Tool.getImage("/rpg/img/" + key);
			this.putImage(img, key);
		}
		return img;
	}

	public Image getImage(String key, int index) {
		Image img;
		if (this.imgTable.containsKey(key)) {
			img = (Image) this.imgTable.get(key);
		} else {
			// The image is cached under the key alone, so a later call with the same key returns
			// it whatever index is passed.
			img = Tool.getImage("/rpg/img/" + key, index);
			this.putImage(img, key);
		}
		return img;
	}

	public void clear() {
		this.imgTable.clear();
	}
}
