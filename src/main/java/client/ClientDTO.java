/*
 * Empty holder marking a known client account, stored per account ID.
 */
package client;

public class ClientDTO {
}
