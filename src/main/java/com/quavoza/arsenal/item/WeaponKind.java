/*
 * The weapon families. Each kind carries the id used in item ids, config paths and recipe file
 * names (morning_star, ball_and_chain, ...), its English name for item names, and its base attack
 * figures: the damage it adds on top of its material's attack bonus, and its attack-speed modifier
 * against the player's base speed of 4.
 */
package com.quavoza.arsenal.item;

/** Every Arsenal weapon kind; linked claws are the paired form of the claws. */
public enum WeaponKind {
    MORNING_STAR("morning_star", "Morning Star", 4.0, -3.0),
    SCIMITAR("scimitar", "Scimitar", 2.0, -2.2),
    BLADE_STAFF("blade_staff", "Blade Staff", 3.0, -2.6),
    CLAWS("claws", "Claws", 1.0, -1.8),
    LINKED_CLAWS("linked_claws", "Linked Claws", 1.0, -1.8),
    FLAIL("flail", "Flail", 2.0, -2.8),
    BATTERING_RAM("battering_ram", "Battering Ram", 5.0, -3.4),
    BALL_AND_CHAIN("ball_and_chain", "Ball and Chain", 5.0, -3.5);

    public final String id;
    public final String displayName;
    /** Damage added to the material's attack bonus. */
    public final double attackDamage;
    /** Attack-speed modifier; the player's base speed is 4. */
    public final double attackSpeed;

    WeaponKind(String id, String displayName, double attackDamage, double attackSpeed) {
        this.id = id;
        this.displayName = displayName;
        this.attackDamage = attackDamage;
        this.attackSpeed = attackSpeed;
    }
}
