/*
 * Response type that declares no fields or methods at all.
 */
package com.dorbelor.api.openapi.v1.domain.res;

public class ActivityHistoryResponse {
}
