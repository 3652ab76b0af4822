package com.melmetec.hublogs.client;

import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;

import rx.Observable;

/**
 * Hub Logs API Client Class
 */
public class HubLogsApiClient {

    /**
     * The format only goes down to the day, so two downloads on the same day write to the same
     * file name and the second overwrites the first.
     */
    private static final String LOG_DATE_FORMAT = "yyyy-MM-dd";

    private final Logger logger = LoggerFactory.getLogger(HubLogsApiClient.class);

    private final HubLogsApiInterface api;
    private final String fullAddress;
    private final Integer checkCount;
    private final Integer checkInterval;

    public HubLogsApiClient(String ipaddr, Integer portNumber, Integer checkCount, Integer checkInterval) {
        this.fullAddress = String.format("http://%s:%d", ipaddr, portNumber);
        this.checkCount = checkCount;
        this.checkInterval = checkInterval;

        // Request headers and arguments are logged at info level, and Gson also serializes null
        // fields.
        api = new RestAdapter.Builder()
                .setEndpoint(fullAddress)
                .setLogLevel(RestAdapter.LogLevel.HEADERS_AND_ARGS)
                .setLog(logger::info)
                .setClient(new OkClient())
                .setConverter(new GsonConverter(new GsonBuilder().serializeNulls().create()))
                .build()
                .create(HubLogsApiInterface.class);
    }

    public HubLogsApiClient(String ipaddr) {
        this(ipaddr, Constants.HUB_DEFAULT_PORT);
    }

    /**
     * With defaults filled in, the client makes 5 checks, 10 seconds apart, against port 8090.
     */
    public HubLogsApiClient(String ipaddr, Integer portNumber) {
        this(ipaddr, portNumber, Constants.CHECK_COUNT, Constants.CHECK_INTERVAL);
    }

    /**
     * Downloads hub log into a target dir, naming the file with today's date.
     *
     * @param logDir Target download directory.
     *
     * @return downloaded hub log file path, the error file path on failure, or null.
     */
    public String downloadHubLog(final String logDir) {
        // The date is taken once, when the call starts, so the file name matches the start day
        // even if polling runs past midnight.
        final String formattedTodayDate = new SimpleDateFormat(LOG_DATE_FORMAT, Locale.getDefault()).format(new Date());
        // Lambdas can only capture effectively final locals, so the changing message is kept
        // inside a final holder object.
        class SimpleWrapper<T> { // holds the last /check message for error reporting
            private T data;

            public T getData() {
                return data;
            }

            public void setData(T data) {
                this.data = data;
            }
        }
        final SimpleWrapper<String> state = new SimpleWrapper<>();
        // Nothing here runs until it is subscribed after /prepare succeeds. take(checkCount)
        // limits the ticks, so 5 ticks at 10 seconds allow 5 checks over about 50 seconds.
        // retry(checkCount) restarts the whole tick sequence after an error. firstOrDefault stops
        // polling at the first successful answer, and it emits null if every tick ends without
        // one.
        final Observable<Response> getLogObservable =
                Observable.interval(checkInterval, TimeUnit.SECONDS)
                        .take(checkCount)
                        .flatMap(ignored -> api.check())
                        .retry(checkCount)
                        .onErrorResumeNext(error -> {
                            // This code only runs once the retries are used up, and it treats the
                            // error as a RetrofitError.
                            RetrofitError rError = (RetrofitError)error;
                            logger.error("API /check returned an error: {}", rError.getKind());
                            // The error body is parsed as a normal response so a failed /check
                            // carries its message on; a missing body passes the original error on.
                            HubLogsApiResponse response = (HubLogsApiResponse) rError.getBodyAs(HubLogsApiResponse.class);
                            if (response == null) {
                                return Observable.<HubLogsApiResponse>error(error);
                            }
                            logger.info("Proceeding with Observable for: {}", response.toString());
                            return Observable.just(response);
                        })
                        .doOnNext(response -> {
                            logger.info("Check response: {}", response.getMessage());
                            // The message of every answer is saved, so when no check succeeds the
                            // error raised afterwards quotes the last one.
                            state.setData(response.getMessage());
                        })
                        .firstOrDefault(null, response -> response.isSuccess())
                        .flatMap(response -> response == null ?
                                Observable.error(new RuntimeException(String.format("Last call to check was unsuccessful: %s", state.getData()))) :
                                Observable.just(response))
                        .flatMap((ignored) -> api.get());

        // The first stage must report success; otherwise the thrown exception skips straight to
        // onErrorReturn. toBlocking().first() makes the whole call synchronous, and even the first
        // check waits checkInterval seconds.
        return api.prepare()
                .map(response -> {
                    if (!response.isSuccess()) {
                        throw new RuntimeException("Incorrect answer from /prepare call: " + response.getMessage());
                    }
                    return response;
                })
                .flatMap((final HubLogsApiResponse response) -> getLogObservable)
                .map(response -> {
                    // Any status of 400 or more, such as 404, becomes an error that carries the
                    // status and reason.
                    if (response.getStatus() > 399) {
                        throw new RuntimeException(String.format("Get operation failed with status %d and message %s", response.getStatus(), response.getReason()));
                    }

                    String result = null;
                    // The file is named hub-log-<date>.zip inside logDir.
                    File file = new File(logDir, String.format("hub-log-%s.zip", formattedTodayDate));
                    try {
                        writeInputStreamToFile(response.getBody().in(), file);
                        result = file.getAbsolutePath();
                    } catch (IOException exception) {
                        // A write failure removes the partial file and is reported through the
                        // error file.
                        logger.error("Exception while trying to save hub log file: ", exception);
                        file.delete();
                        throw new RuntimeException("Saving hub log file failed: " + exception.getMessage(), exception);
                    }
                    return result;
                })
                .onErrorReturn(error -> {
                    // Every error raised upstream ends here and becomes the path of the error
                    // file. If that file cannot be written either, the method returns null.
                    try {
                        logger.error("Error occurred while querying for hub logs: {}", error);
                        File errorFile = new File(logDir + File.separator + Constants.HUB_ERROR_FILENAME);
                        // Opening the stream without append truncates any earlier error file, so
                        // it holds only the latest failure.
                        try (FileOutputStream fileOutputStream = new FileOutputStream(errorFile)) {
                            String message = String.format("Request to %s failed with error: %s", fullAddress, error.getMessage());
                            // getBytes uses the platform default charset.
                            fileOutputStream.write(message.getBytes());
                        }
                        return errorFile.getAbsolutePath();
                    } catch (IOException exception) {
                        logger.error("Error when writing error into file: ", exception);
                        return null;
                    }
                }).toBlocking().first();
    }

    /**
     * Copies in chunks of 4096 bytes until read signals the end of the stream. The output stream
     * is closed in finally, even when a read or write throws.
     */
    private void writeInputStreamToFile(InputStream source, File sink) throws IOException {
        OutputStream outputStream = new FileOutputStream(sink);
        try {
            byte[] buffer = new byte[4096];
            int len;
            while ((len = source.read(buffer, 0, 4096)) > 0) {
                outputStream.write(buffer, 0, len);
            }
        } finally {
            if (outputStream != null) {
                outputStream.close();
            }
        }
    }
}
