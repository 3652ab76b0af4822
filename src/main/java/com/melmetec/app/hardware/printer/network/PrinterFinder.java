/*
 * Scans the device's local IPv4 subnets for network printers and can re-find a saved printer by
 * its hash. find() expands the subnet of each usable interface address into the dotted strings of
 * its host addresses. getPrintersListObservable asks one host for its printers and binds each one
 * to that host and port. startAutomaticPrinterSearch chains the two and stops at the first hash
 * match, and onPrinterError runs that search and stores the match in the app settings.
 */
package com.melmetec.app.hardware.printer.network;

import android.support.annotation.NonNull;

import com.melmetec.app.RetailApp;
import com.melmetec.app.RetailAppSettings;
import com.melmetec.app.hardware.printer.settings.NetworkPrinterSearchSettings;
import com.melmetec.app.hardware.printer.settings.NetworkPrinterSettings;
import com.melmetec.app.network.common.Response;
import com.melmetec.app.network.printer.networkapi.NetworkApiClient;
import com.melmetec.icore.utils.Util;

import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PrinterFinder {
	/**
	 * Nothing runs until subscription. A SocketException while listing interfaces ends the stream
	 * with an error, before any host is emitted.
	 */
	public static Observable<String> find() {
		return Observable
				.create(new Observable.OnSubscribe<InterfaceAddress>() {

					@Override
					public void call(Subscriber<? super InterfaceAddress> subscriber) {
						try {
							for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
									.hasMoreElements(); ) {
								NetworkInterface intf = en.nextElement();
								List<InterfaceAddress> interfaceAddresses = intf
										.getInterfaceAddresses();
								for (InterfaceAddress interfaceAddress : interfaceAddresses) {
									InetAddress address = interfaceAddress
											.getAddress();
									// Skipping loopback and link-local addresses leaves only
									// addresses whose subnet is worth scanning.
									if (address != null && !address
											.isLoopbackAddress()
											&& !address.isLinkLocalAddress()) {
										subscriber.onNext(interfaceAddress);
									}
								}
							}
							subscriber.onCompleted();
						} catch (SocketException ex) {
							subscriber.onError(ex);
						}
					}
				})
				.filter(new Func1<InterfaceAddress, Boolean>() {
					@Override
					public Boolean call(InterfaceAddress interfaceAddress) {
						// IPv6 is dropped because the packing below keeps only 32 bits of an
						// address.
						return !Util
								.isIPv6(interfaceAddress.getAddress());
					}
				})
				.flatMap(new Func1<InterfaceAddress, Observable<String>>() {
					@Override
					public Observable<String> call(InterfaceAddress interfaceAddress) {

						// pack the address bytes into an int
						byte[] addr = interfaceAddress.getAddress().getAddress();
						short networkPrefixLength = interfaceAddress.getNetworkPrefixLength();
						int address = 0;
						for (byte b : addr) {
							address = address << 8 | (b & 0xFF);
						}

						// build the netmask from the prefix length
						int netmask = 0;
						for (short j = 0; j < networkPrefixLength; j++) {
							// Sets the top prefix-length bits, so /24 gives 0xFFFFFF00. A prefix
							// of 0 leaves the mask at 0.
							netmask |= (1 << (31 - j));
						}
						final int network = address & netmask;
						final int broadcast = network | ~(netmask);

						return Observable.create(new Observable.OnSubscribe<String>() {
							private static final long UNSIGNED_INT_MASK = 0x0FFFFFFFFL;

							private long networkLong() {
								return network & UNSIGNED_INT_MASK;
							}

							private long broadcastLong() {
								return broadcast & UNSIGNED_INT_MASK;
							}

							/**
							 * The low address: 0 for a /31 or /32, network
							 * address plus 1 otherwise.
							 */
							private int low() {
								return broadcastLong() - networkLong() > 1
										? network + 1
										: 0;
							}

							/**
							 * The high address: 0 for a /31 or /32,
							 * broadcast address minus 1 otherwise.
							 */
							private int high() {
								return broadcastLong() - networkLong() > 1
										? broadcast - 1
										: 0;
							}

							/**
							 * The number of usable host addresses in this subnet.
							 */
							long getAddressCountLong() {
								long b = broadcastLong();
								long n = networkLong();
								// For /24 this is 255 - 0 - 1 = 254 hosts. For /31 it is 0, and
								// for /32 it is -1, which is clamped to 0.
								long count = b - n - 1;
								// if count is zero then it is either because netmask is
								// /31 or /32
								if (count < 0) {
									count = 0;
								}
								return count;
							}

							/**
							 * Returns the four octets of an address.
							 *
							 * @param val Address expressed as an integer
							 * @return an array of the address octets
							 */
							private int[] toArray(int val) {
								int ret[] = new int[4];
								for (int j = 3; j >= 0; --j) {
									// j = 0 takes the top byte (shift 24) and j = 3 the lowest
									// (shift 0), so octets come out most significant first.
									// 0xC0A80114 gives [192, 168, 1, 20].
									ret[j] |= val >>> (3 - j) * 8 & 255;
								}
								return ret;
							}

							private String format(int[] octets) {
								StringBuilder str = new StringBuilder();
								for (int i = 0; i < octets.length; ++i) {
									str.append(octets[i]);
									if (i != octets.length - 1) {
										str.append(".");
									}
								}
								return str.toString();
							}

							@Override
							public void call(Subscriber<? super String> subscriber) {
								// A /31 or /32 subnet emits no hosts, only completion.
								if (getAddressCountLong() > 0) {
									int low = low();
									long high = high();
									for (int add = low; add <= high; add++) {
										subscriber.onNext(format(toArray(add)));
									}
								}
								subscriber.onCompleted();
							}
						});
					}
				});
	}

	@NonNull
	public static Observable<List<NetworkPrinterSettings>> getPrintersListObservable(@NonNull String port, String address) {
		// Each call sends a fresh random UUID. The response data list is flattened, each model
		// becomes settings for this address and port, and the results are collected back into one
		// list per host. A request error reaches the subscriber as an error.
		return new NetworkApiClient(Util.getFullAddress(address, port)).getApi().list(UUID.randomUUID().toString())
				.map(Response::getData)
				.flatMap(Observable::from)
				.map(networkPrinterModel -> new NetworkPrinterSettings(address, port,
						networkPrinterModel.getId(),
						networkPrinterModel.getName(),
						networkPrinterModel.isKnifePresent(),
						networkPrinterModel.getHash())
				).toList();
	}

	public static void onPrinterError(Action0 onPrinterFind, Action0 onError) {
		final RetailAppSettings settings = RetailApp.getInstance().getSettings();
		// Only printer number 3 with search type 0 starts a search. Other printer numbers call
		// onError at once. With number 3 and any other search type, neither callback runs.
		if (settings.getPrinterNumber() == 3) {
			NetworkPrinterSearchSettings searchSettings = settings.getNetworkPrinterSearchSettings();
			if (searchSettings.getSearchType() == 0) {
				NetworkPrinterSettings printerSettings = settings.getNetworkPrinterSettings();
				// The scan runs on the io scheduler and the callbacks on the main thread. The
				// found settings are saved before onPrinterFind is called.
				startAutomaticPrinterSearch(printerSettings, searchSettings)
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(printerSettings1 -> {
							settings.setNetworkPrinterSettings(printerSettings1);
							onPrinterFind.call();
						}, throwable -> {
							onError.call();
						});
			}
		} else {
			onError.call();
		}
	}

	private static Observable<NetworkPrinterSettings> startAutomaticPrinterSearch(NetworkPrinterSettings printerSettings,
																				  NetworkPrinterSearchSettings searchSettings) {
		String hash = printerSettings.getHash();
		return find()
				.flatMap(address ->
						PrinterFinder.getPrintersListObservable(searchSettings.getPort(), address)
								.onErrorResumeNext(throwable -> Observable.<List<NetworkPrinterSettings>>just(Collections.emptyList()))
				)
				.filter(settingsList -> settingsList != null && !settingsList.isEmpty())
				.flatMap(Observable::from)
				.filter(settings -> hash.equals(settings.getHash()))
				.first();
	}
}
