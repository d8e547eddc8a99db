/*
 * Describes the ObjectBox database model in code: getModel builds a byte[] schema containing one
 * entity, CommRegionItemAreaBean, with four properties, and builder() hands that schema to a new
 * BoxStoreBuilder and registers the matching CommRegionItemAreaBean_ entity info. Callers start
 * from builder(), configure the returned builder, and build the store from it.
 */
package com.bribeto.logistics.entity;

public class MyObjectBox {

  private static void buildEntityCommRegionItemAreaBean(
      io.objectbox.ModelBuilder modelBuilder) {
    io.objectbox.ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity(
        "CommRegionItemAreaBean");
    entityBuilder.id(1, 2591053954604568113L);
    // Repeats the (4, uid) pair given to the name property, the highest property id declared in
    // this entity.
    entityBuilder.lastPropertyId(4, 5903885855567508110L);
    entityBuilder.flags(1);
    {
      io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("id",
          6);
      propertyBuilder.id(1, 7861411512769527686L);
      propertyBuilder.flags(1);
    }
    {
      io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property(
          "areaId", 5);
      propertyBuilder.id(2, 976187052242439328L);
      propertyBuilder.flags(4);
    }
    {
      io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property(
          "parentId", 5);
      propertyBuilder.id(3, 2028312726563456139L);
      propertyBuilder.flags(4);
    }
    {
      io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property(
          "name", 9);
      propertyBuilder.id(4, 5903885855567508110L);
    }
    entityBuilder.entityDone();
  }

  /** Creates a BoxStoreBuilder for the model with the CommRegionItemAreaBean entity registered. */
  public static io.objectbox.BoxStoreBuilder builder() {
    io.objectbox.BoxStoreBuilder modelBuilder = new io.objectbox.BoxStoreBuilder(getModel());
    // The model bytes and this entity info both describe CommRegionItemAreaBean; the
    // BoxStoreBuilder takes the schema in its constructor and the entity info afterwards, before
    // the caller builds the store.
    modelBuilder.entity(com.bribeto.logistics.entity.CommRegionItemAreaBean_.__INSTANCE);
    return modelBuilder;
  }

  private static byte[] getModel() {
    io.objectbox.ModelBuilder modelBuilder = new io.objectbox.ModelBuilder();
    // Same pair as the first entityBuilder.id call in buildEntityCommRegionItemAreaBean.
    modelBuilder.lastEntityId(1, 2591053954604568113L);
    modelBuilder.lastIndexId(0, 0L);
    modelBuilder.lastRelationId(0, 0L);
    // The entity is added before modelBuilder.build() yields the byte[] this method returns.
    buildEntityCommRegionItemAreaBean(modelBuilder);
    return modelBuilder.build();
  }
}
