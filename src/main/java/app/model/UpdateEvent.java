/*
 * A type with no data; instances carry meaning only through their class.
 */
package app.model;

public class UpdateEvent {
}
