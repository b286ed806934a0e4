<?xml version='1.0' encoding='ISO-8859-1' ?>
<helpset version="2.0">
  <title>RTF Manager Help</title>
  <maps>
    <homeID>menus</homeID>
    <mapref location="RTF_Manager.jhm"/>
  </maps>
</helpset>
