package net.rentarex;

/**
 * What the caller's {@link ResponseParser} makes of a reply.
 */
public interface ParsedResponse {
}
