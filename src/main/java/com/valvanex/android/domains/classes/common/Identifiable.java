/*
 * Base for domain objects that carry a nullable Integer id and compare by it alone. Subclasses add
 * fields and, through toString, nest this class's text as their parent part.
 */
package com.valvanex.android.domains.classes.common;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;

import java.io.Serializable;
import java.util.Locale;

public class Identifiable extends AbstractParcelable implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<Identifiable> CREATOR = Identifiable.getCreator(Identifiable.class);

    private Integer id_ = null;

    @Override
    public String toString() {
        return String.format(Locale.US, "Identifiable [id_=%s]", this.id_);
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = true;

        if (this != obj) {
            if (obj instanceof Identifiable) {
                Identifiable convObj = (Identifiable) obj;
                // Only the ids matter and the runtime subclass does not: a Reservation and a
                // CancelledReservation that both have id 7 are equal, and two objects whose ids
                // are both null are equal too.
                result = (this.getId() != null) ? this.getId().equals(convObj.getId()) : (this.getId() == convObj.getId());
            } else {
                result = false;
            }
        }

        return result;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public Integer getId() {
        return this.id_;
    }

    public void setId(Integer id) {
        this.id_ = id;
    }
}
