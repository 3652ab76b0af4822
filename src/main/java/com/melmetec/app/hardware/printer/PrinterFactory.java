/*
 * Builds a Printer for each supported model as a lazy Single, so nothing is validated, logged or
 * connected until subscription. Each direct variant follows the same steps. A fromCallable step
 * logs the settings and checks or converts the password. flatMap then asks the PrinterService for
 * its transport Single and wraps the transport in that model's driver. The network variant needs
 * no transport and builds a NetworkPrinter around an API client for the configured address. A bad
 * password or unsuitable transport arrives as an error of the returned Single, not as an exception
 * at call time.
 */
package com.melmetec.app.hardware.printer;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.melmetec.app.R;
import com.melmetec.app.WrongTransportException;
import com.melmetec.app.hardware.PrinterService;
import com.melmetec.app.hardware.printer.network.NetworkPrinter;
import com.melmetec.app.hardware.printer.settings.DirectPrinterSettings;
import com.melmetec.app.hardware.printer.settings.NetworkPrinterSettings;
import com.melmetec.app.network.printer.networkapi.NetworkApiClient;
import com.melmetec.printerlib.Printer;
import com.melmetec.printerlib.atol.Atol;
import com.melmetec.printerlib.atol.AtolTransport;
import com.melmetec.printerlib.exceptions.PrinterConstructException;
import com.melmetec.printerlib.shtrih.Shtrih;
import com.melmetec.printerlib.vikiprint.VikiConnectType;
import com.melmetec.printerlib.vikiprint.VikiPrint;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Single;

public class PrinterFactory {
    /**
     * Only the length is checked, so any four characters pass, e.g. "1234" or "abcd".
     */
    private static final int VIKI_PASSWORD_LENGTH = 4;
    private static final Logger logger = LoggerFactory.getLogger(PrinterFactory.class);

    // Settings as JSON for the log, without the printer password
    private static String settingsForLog(DirectPrinterSettings printerSettings) {
        // Serializing to a tree lets the "password" key be dropped before logging. If the result
        // is not an object, for example the JsonNull produced for null settings, it is logged
        // unchanged.
        JsonElement json = new Gson().toJsonTree(printerSettings);
        if (json.isJsonObject()) {
            json.getAsJsonObject().remove("password");
        }
        return json.toString();
    }

    public static Single<Printer> createVikiPrint(final PrinterService service, final DirectPrinterSettings printerSettings) {
        return Single.fromCallable(() -> {
            logger.debug("##################### Create printer VikiPrint #####################");
            logger.debug("Printer settings {}", settingsForLog(printerSettings));
            final String pass = printerSettings.getPassword();
            // A null or wrong-length password, e.g. "123", fails the Single with a localized
            // PrinterConstructException, and the transport is never requested.
            if (pass == null || pass.length() != VIKI_PASSWORD_LENGTH) {
                throw new PrinterConstructException(service.getString(R.string.error_password_not_correct));
            }
            // The checked password is the value flatMap hands to the VikiPrint constructor.
            return pass;
        }).flatMap(psw -> service.getTransport()
                .map(transport -> new VikiPrint(transport, psw, VikiConnectType.ANDROID_DIRECT, printerSettings.isGetCheckInfo()))
        );
    }

    public static Single<Printer> createShtrih(final PrinterService service, final DirectPrinterSettings printerSettings) {
        return Single.fromCallable(() -> {
            logger.debug("##################### Create printer Shtrih #####################");
            logger.debug("Printer settings {}", settingsForLog(printerSettings));
            try {
                // The password is parsed as a decimal int and narrowed to a byte, which keeps the
                // low 8 bits: "30" gives 30, "200" gives -56, "300" gives 44. A null or
                // non-numeric value throws NumberFormatException, which becomes
                // PrinterConstructException.
                return (byte) Integer.parseInt(printerSettings.getPassword());
            } catch (NumberFormatException e) {
                e.printStackTrace();
                throw new PrinterConstructException(service.getString(R.string.error_password_not_correct));
            }
        }).flatMap(psw -> service.getTransport()
                .map(transport -> new Shtrih(transport, psw))
        );
    }

    public static Single<Printer> createAtol(final PrinterService service, final DirectPrinterSettings printerSettings) {
        return Single.fromCallable(() -> {
            logger.debug("##################### Create printer Atol #####################");
            logger.debug("Printer settings {}", settingsForLog(printerSettings));
            // Atol takes no password. The callable yields null only so the settings are logged
            // before the transport is requested, and that value is ignored.
            return null;
        }).flatMap(psw -> service.getTransport()
                .map(transport -> {
                    // The Atol driver needs an AtolTransport; any other transport type fails the
                    // Single with WrongTransportException.
                    if (!(transport instanceof AtolTransport))
                        throw new WrongTransportException("Wrong transport for Atol printer");
                    return new Atol((AtolTransport) transport);
                })
        );
    }

    public static Single<Printer> createNetwork(final NetworkPrinterSettings printerSettings) {
        return Single.fromCallable(() -> {
            logger.debug("##################### Create Network printer #####################");
            logger.debug("Printer settings {}", new Gson().toJson(printerSettings));
            // Builds the printer from the id, name, knife flag and hash in the settings, and
            // creates a new NetworkApiClient for getFullAddress() on every subscription.
            return null;
        }).map(psw -> new NetworkPrinter(printerSettings.getId(), printerSettings.getName(), printerSettings.isKnifePresent(),
                printerSettings.getHash(), new NetworkApiClient(printerSettings.getFullAddress())));
    }

}
