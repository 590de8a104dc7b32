/*
 * Keeps LoggedUser models in memory, loading them through the stream, parser, mapping factory and
 * JSON transformer that the constructor passes straight to the parent, and supplies a reverse
 * factory for turning users back into maps. The reverse factory is built on first request and
 * cached. Its proxy tree sends a user's "address" object, and inside it "city" and "country", each
 * through a ReverseModelTransformer.
 */
package com.valvanex.android.platforms.serialized.classes.users;

import com.zaltarix.libraries.foundation.classes.factories.MappingModelFactory;
import com.zaltarix.libraries.foundation.classes.factories.ReverseMappingModelFactory;
import com.zaltarix.libraries.foundation.classes.factories.ReverseModelFactory;
import com.zaltarix.libraries.foundation.classes.models.ReverseModelProxy;
import com.zaltarix.libraries.foundation.classes.parsers.JsonParser;
import com.zaltarix.libraries.foundation.classes.repositories.memory.InMemoryModelRepository;
import com.zaltarix.libraries.foundation.classes.streams.DGFileInputStream;
import com.zaltarix.libraries.foundation.classes.transformers.dataformats.JsonTransformer;
import com.zaltarix.libraries.foundation.classes.transformers.models.ReverseModelTransformer;
import com.valvanex.android.domains.classes.users.LoggedUser;

public class LInMemoryModelRepository extends InMemoryModelRepository<LoggedUser> {

    public LInMemoryModelRepository(DGFileInputStream aFileInputStream, JsonParser aParser, MappingModelFactory aModelFactory, JsonTransformer aTransformer) {
        super(aFileInputStream, aParser, aModelFactory, aTransformer);
    }

    @Override
    public ReverseModelFactory getReverseModelFactory() {
        // The null check means the proxy tree is built once; every later call returns the same
        // cached factory from the inherited field.
        if (reverseModelFactory == null) {
            ReverseModelProxy userProxy = new ReverseModelProxy();

            ReverseModelProxy addressProxy = new ReverseModelProxy();

            // City and country each get a fresh proxy with nothing set on it here.
            addressProxy.setObjectTransformer("city", new ReverseModelTransformer(new ReverseModelProxy()));
            addressProxy.setObjectTransformer("country", new ReverseModelTransformer(new ReverseModelProxy()));

            userProxy.setObjectTransformer("address", new ReverseModelTransformer(addressProxy));

            reverseModelFactory = new ReverseMappingModelFactory(userProxy);
        }
        return reverseModelFactory;
    }

}
