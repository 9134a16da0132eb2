package framework.script.bean;

/**
 * Integer value a script can read, overwrite, or change by adding, subtracting, multiplying or
 * dividing.
 */
public interface Calcable {
	/**
	 * 返回当前值
	 * @return
	 */
	public int getValue();
	/**
	 * 设置当前值
	 * @param value
	 */
	public void setValue(int value);
	/**
	 * 加上某数
	 * @param adder
	 */
	public void add(int adder);
	/**
	 * 减去某数
	 * @param subtracter
	 */
	public void sub(int subtracter);
	/**
	 * 乘以某数
	 * @param multiplier
	 */
	public void mul(int multiplier);
	/**
	 * 除以某数
	 * @param divider
	 */
	public void div(int divider);
	
}
