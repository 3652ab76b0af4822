/*
 * Fixes the type argument of ResultResponse to List<Service> in a named class that Gson can
 * deserialize into.
 */
package net.garvetra.sdk.model;

import java.util.List;

public class ServiceListResponse extends ResultResponse<List<Service>> {
}
