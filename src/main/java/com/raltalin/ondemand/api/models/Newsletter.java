package com.raltalin.ondemand.api.models;

/**
 * A newsletter of the configuration; callers only use the keys it is listed under.
 */
public class Newsletter {
}
