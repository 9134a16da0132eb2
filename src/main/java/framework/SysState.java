/*
 * Pairs a SubSys with three flags, stored as given, named for clearing memory, reloading the
 * subsystem and changing sound.
 */
package framework;

public class SysState {
	public SubSys subSys;
	public boolean needClearMem, needReloadSys, needChangeSound;

	public SysState(SubSys subSys, boolean needClearMem, boolean needReloadSys,
			boolean needChangeSound) {
		this.subSys = subSys;
		this.needClearMem = needClearMem;
		this.needReloadSys = needReloadSys;
		this.needChangeSound = needChangeSound;
	}
}
