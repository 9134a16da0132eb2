package framework.map;

/**
 * 地图接口,该接口定义了游戏中的地图应该具有的行为
 */
public interface Map {
}
