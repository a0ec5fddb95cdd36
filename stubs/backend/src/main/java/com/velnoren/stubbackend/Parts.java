// Stand-in backend (the app's server can't be had): the list of its parts.
package com.velnoren.stubbackend;

import java.util.List;

/**
 * Every part of the stand-in backend; a new part adds its line here.
 */
final class Parts {
    static final List<Part> ALL = List.of(
            new FamilyPart(),
            new GPLinkPart(),
            new GPServicesPart(),
            new HomePart(),
            new ChildHealthPart(),
            new ShopPart(),
            new CommonPart(),
            new NemsPart(),
            new PregnancyPart(),
            new GrowthPart(),
            new AccountPart(),
            new ProfilesPart(),
            new AccountBasicsPart());

    private Parts() {
    }
}
