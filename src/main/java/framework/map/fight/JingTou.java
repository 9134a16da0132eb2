/*
 * Defines a hidden role of type 6 that always passes id -1000 to Role, ignoring its id argument.
 * init sets speed 8 by 8 and move style 4. paint fills a red square two pixels larger than a tile
 * on every side, offset by the view origin.
 */
package framework.map.fight;

import framework.entity.Entity;
import framework.map.perspective.PMap;
import framework.map.sprite.Role;

import javax.microedition.lcdui.Graphics;

public class JingTou extends Role {

    public JingTou(int id, Role target, Entity entity, PMap map) {
        super(-1000, target, entity, map);
        this.type = 6;
    }

    @Override
    public void init() {
        setSpeed(8, 8);
        setVisible(false);
        setMoveStyle(4);
    }

    @Override
    public void paint(Graphics g, int offx, int offy) {
        g.setColor(16711680);
        g.fillRect(xTile * PMap.tileWH - offx - 2, yTile * PMap.tileWH - offy - 2, PMap.tileWH + 4, PMap.tileWH + 4);
    }
}
