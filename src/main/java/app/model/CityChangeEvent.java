/*
 * Carries no data; its type alone signals that the city changed.
 */
package app.model;

public class CityChangeEvent {
    public CityChangeEvent(){

    }
}
