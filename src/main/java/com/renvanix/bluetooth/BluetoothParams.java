/*
 * Static helpers over the default adapter's bonded devices: list them as parallel name and address
 * arrays, or find one by address or by name. Each call rescans the bonded set, and a device
 * without Bluetooth counts as having none bonded.
 */
package com.renvanix.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.renvanix.usb.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

public class BluetoothParams
{
	/**
	 * Address paired with the localized empty label when no device is bonded.
	 */
	public static final String NO_BLUETOOTH_ADDRESS = "00:00:00:00:00:00";

	private static Set<BluetoothDevice> getDevices()
	{
		// getDefaultAdapter returns null on devices without Bluetooth, which have no bonded devices.
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		Set<BluetoothDevice> devices = adapter != null ? adapter.getBondedDevices() : Collections.<BluetoothDevice>emptySet();

		return devices;
	}

	/**
	 * Index 0 holds names and index 1 the addresses at matching positions; a null name appears as
	 * the text "null" because of String.format.
	 */
	public static String[][] getAvailableBluetooth(Context context)
	{
		ArrayList<String> entries = new ArrayList<String>();
		ArrayList<String> entries_values = new ArrayList<String>();


		for ( BluetoothDevice device : getDevices())
		{
			entries.add( String.format("%s"  ,  device.getName()) );
			entries_values.add( String.format("%s"  ,  device.getAddress()) );
		}

		// Keeps both arrays at least one entry long.
		if ( entries.size() == 0 )
		{
			entries.add(context.getString(R.string.empty));
			entries_values.add(NO_BLUETOOTH_ADDRESS);
		}

		return new String[][] {entries.toArray( new String[0] ), entries_values.toArray( new String[0] ) };
	}


	/**
	 * Exact, case-sensitive address match; returns null when nothing matches, including for a null
	 * address.
	 */
	public static BluetoothDevice getBluetoothDeviceByAddress(String address)
	{
		for (BluetoothDevice device : getDevices())
			if (device.getAddress().equals(address))
				return device;

		return null;
	}

	/**
	 * Works like the address lookup but matches by name, and devices with a null name are skipped.
	 */
	public static BluetoothDevice getBluetoothDevicebyName(String deviceName)
	{
		for (BluetoothDevice device : getDevices())
			if (device.getName() != null && device.getName().equals(deviceName))
				return device;

		return null;
	}

	/**
	 * Falls back to the localized empty string when no bonded device has the address.
	 */
	public static String getBluetoothDeviceName(Context context, String adress)

	{
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

		Set<BluetoothDevice> devices = adapter != null ? adapter.getBondedDevices() : Collections.<BluetoothDevice>emptySet();

		for ( BluetoothDevice device : devices  )
		{
			if (device.getAddress().equals(adress))
			{
				return device.getName();
			}
		}

		return context.getString(R.string.empty);
	}
}
