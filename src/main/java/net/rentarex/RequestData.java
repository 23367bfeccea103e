package net.rentarex;

/**
 * The caller's data for one request, which its {@link BodyBuilder} turns into JSON.
 */
public interface RequestData {
}
