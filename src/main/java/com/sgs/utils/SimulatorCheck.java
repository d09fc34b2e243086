package com.sgs.utils;

import android.os.Build;

public class SimulatorCheck {
	/**
	 * An x86 CPU on an Android device is taken for an emulator.
	 */
	public static boolean isCpuEmulator() {
		String[] abis = Build.SUPPORTED_ABIS;
		return abis != null && abis.length > 0 && abis[0].startsWith("x86");
	}
}
